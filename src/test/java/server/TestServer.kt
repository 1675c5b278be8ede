package server

/** One stand-in per test class loader (Robolectric sandbox); AppTest points the setting calf.server at it. */
object TestServer {
    val server: StandInServer by lazy {
        StandInServer().start()
    }
}
