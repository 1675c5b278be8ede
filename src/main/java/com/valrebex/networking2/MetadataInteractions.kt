package com.valrebex.networking2

class MetadataInteractions<Interactions_T>
