// Stand-in for the TPStreams SDK's DownloadStatus: the states of a video download.
package com.tpstream.player.data.source.local

enum class DownloadStatus { DOWNLOADING, PAUSE, COMPLETE }
