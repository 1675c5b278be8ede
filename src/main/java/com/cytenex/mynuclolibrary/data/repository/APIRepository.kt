package com.cytenex.mynuclolibrary.data.repository

import app.model.LeaderBoardResponse
import app.model.NotesListResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore

/**
 * Every call reads ACCOUNT, TOKEN, APP_CLIENT_TOKEN and DEVICE_ID from appDataStore when it runs,
 * so newly stored credentials apply from the next request.
 */
class APIRepository(private val apiClient: ApiService, private val nodeJsApiClient: ApiService,private val appDataStore: AppDataStore):SafeApiRequest() {


    suspend fun notesList(label:String): NotesListResponse = apiRequest{
        // The values are passed by position, so this order must match the ApiService parameter
        // order.
        apiClient.notesList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
        )
    }

    /**
     * Sends only the stored credentials, with no label or platform.
     */
    suspend fun participantLeaderBoard(): LeaderBoardResponse = apiRequest{
        apiClient.participantLeaderBoard(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
        )
    }

    /**
     * Same as the one-argument version, with platform passed after label.
     */
    suspend fun notesList(label:String,platform:String): NotesListResponse = apiRequest{
        apiClient.notesList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label,
                platform
        )
    }

    suspend fun participantLeaderBoard(label:String,platform:String): LeaderBoardResponse = apiRequest{
        apiClient.participantLeaderBoard(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label,
                platform,
        )
    }


}
