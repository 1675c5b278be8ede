package app.model

class ModuleAllowed
