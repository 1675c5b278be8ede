package com.valrebex.networking2

class MetadataConnections<Connections_T>
