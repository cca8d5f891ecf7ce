package com.collection.numizon

import apistub.ApiServer
import org.junit.rules.ExternalResource

/** Runs the API stand-in around each test; a test may stop it earlier. */
class RunningServer : ExternalResource() {

    private lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start()
    }

    override fun after() = server.stop()

    fun stop() = server.stop()
}
