package com.valrebex.networking2

class SearchFacet
