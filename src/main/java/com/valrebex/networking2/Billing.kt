package com.valrebex.networking2

class Billing
