package com.valrebex.networking2

class BasicInteraction
