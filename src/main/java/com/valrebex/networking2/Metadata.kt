package com.valrebex.networking2

class Metadata<Connections_T, Interactions_T>
