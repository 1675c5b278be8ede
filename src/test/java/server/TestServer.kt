package server

/** One stand-in per test JVM; the setting calf.server points ApiService at it. */
object TestServer {
    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty("calf.server", it.url) }
    }
}
