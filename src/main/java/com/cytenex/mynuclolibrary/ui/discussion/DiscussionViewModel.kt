/*
 * Backs the discussion screens: each suspend method switches to Dispatchers.IO, calls
 * APIRepository, and then either posts the result into one of the LiveData fields or calls a
 * navigator callback once the response's status is "Success". Most methods set isLoading to true
 * before the request and false after it. When a call throws, the exception goes to
 * navigator.showException, and the later isLoading or hideProgress step in that method is skipped.
 * postValue is used throughout because the work runs off the main thread.
 */
package com.cytenex.mynuclolibrary.ui.discussion

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.LikedUser
import app.model.ModuleCommentResponse
import app.model.Post
import app.model.PostCommentResponse
import app.model.PostCreateResponse
import app.model.PostLikeResponse
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Lets the same class be referred to as CommentsViewModel; no separate type exists.
 */
typealias CommentsViewModel = DiscussionViewModel

class DiscussionViewModel(private val apiRepository: APIRepository,
                          private val appDataStore: AppDataStore):BaseViewModel<DiscussionView>(appDataStore){

    /**
     * Replaced as a whole on every successful postsList call.
     */
    var  discussionListMutableLiveData = MutableLiveData<MutableList<Post>>()
    /**
     * Shared by most methods, so overlapping requests can clear each other's flag. It is left true
     * when a request throws after setting it, except in the two delete methods once their request
     * has returned.
     */
    var isLoading = MutableLiveData<Boolean>()
    var postLikeResponseLiveData = MutableLiveData<PostLikeResponse>()
    /**
     * Filled by both createCommentOnPost and updateCommentOnPost, so an observer cannot tell from
     * this field which one produced a value.
     */
    var postCommentResponseLiveData = MutableLiveData<PostCommentResponse>()
    val postCreateResponseLiveData = MutableLiveData<PostCreateResponse>()
    val postUpdateMutableLiveData = MutableLiveData<Post>()
    /**
     * Holds the result of modulePostComments; postCommentsLiveData below holds the same response
     * type from postComments.
     */
    val modulePostCommentLiveData = MutableLiveData<ModuleCommentResponse>()
    val postCommentsLiveData = MutableLiveData<ModuleCommentResponse>()
    val postLikedUsersLiveData = MutableLiveData<List<LikedUser>>()

    suspend fun postsList(requestBody: RequestBody)= withContext(Dispatchers.IO) {
        try {
            // Reports progress through the navigator instead of isLoading; if the request throws,
            // hideProgress is never reached.
            navigator.showProgress()
            val apiResponse = apiRepository.postList(requestBody)
            // A cast does not copy, so the LiveData holds the same list object as the response.
            discussionListMutableLiveData.postValue(apiResponse.posts as MutableList<Post>?)
            navigator.hideProgress()
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun modulePostComments(requestBody: RequestBody,datapickedFrom: String,id: String) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponce = apiRepository.modulePostComments(requestBody,datapickedFrom,id)
            modulePostCommentLiveData.postValue(apiResponce)
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun postComments(requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponce = apiRepository.postComments(requestBody)
            postCommentsLiveData.postValue(apiResponce)
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }


 /**
  * Reads straight from AppDataStore without switching dispatcher.
  */
 suspend  fun getBooleanFromDataStore(key: Preferences.Key<Boolean>):Boolean{
       return appDataStore.getBooleanValue(key)

    }

    suspend fun getStringFromDataStore(key: Preferences.Key<String>):String{
        return appDataStore.getStringValue(key)
    }

    suspend fun deletePost(postId: String) = withContext(Dispatchers.IO){
        try{
            isLoading.postValue(true)
            val apiResponse = apiRepository.deletePost(postId)
            // Cleared before the response is parsed, so the flag resets even when the JSON parse
            // below throws.
            isLoading.postValue(false)
            // The repository returns raw text here. optString yields an empty string when "status"
            // is missing, so only an exact, case-sensitive "Success" reaches the navigator; any
            // other status produces no callback and no error.
            val obj = JSONObject(apiResponse)
            val status: String = obj.optString("status")
            if (status == "Success"){
                navigator.deletePost(postId)
            }
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun deleteComment(commentId: String?, postId: String ) = withContext(Dispatchers.IO){
        try{
            isLoading.postValue(true)
            // A null commentId is sent as an empty string.
            val apiResponse = apiRepository.deleteComment(commentId.orEmpty(),postId)
            isLoading.postValue(false)
            val obj = JSONObject(apiResponse)
            val status: String = obj.optString("status")
            if(status == "Success"){
                // The navigator receives the post id, not the comment id.
                navigator.deleteComment(postId)
            }
        }catch (ex: Exception) {
            navigator.showException(ex)
        }
    }

    /**
     * Does not touch isLoading at all.
     */
    suspend fun likePostComment(postId: String, isLiked: Boolean) = withContext(Dispatchers.IO){
        try {
            val apiResponce = apiRepository.postLike(postId)
            // The caller's postId and isLiked are copied onto the response so the observer knows
            // which post it concerns. For example, likePostComment("p1", true) posts a response
            // with encPostId "p1" and iLiked true; iLiked comes from the caller, not from the
            // server.
            apiResponce.encPostId = postId
            apiResponce.iLiked = isLiked
            postLikeResponseLiveData.postValue(apiResponce)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }


    suspend fun followPost(postId: String) = withContext(Dispatchers.IO) {
        try {
            isLoading.postValue(true)
            // Builds the JSON body {"post_id": postId}; unFollowPost instead hands the bare id to
            // the repository.
            val jsonObject = JSONObject()
            jsonObject.put("post_id",postId)
            val stringBody : String = jsonObject.toString()
            val requestBody = stringBody.toRequestBody("application/json".toMediaTypeOrNull())
            val apiResponse = apiRepository.followPost(requestBody)
            val jsonObjectResponse = JSONObject(apiResponse)
            val status: String = jsonObjectResponse.optString("status")
            if (status == "Success"){
                navigator.updateFollow(postId)
            }
            // Runs after the status check, so a failed status still clears the flag but a thrown
            // exception leaves it true.
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }
    suspend fun unFollowPost(postId: String) = withContext(Dispatchers.IO) {
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.unFollowPost(postId)
            val jsonObjectResponse = JSONObject(apiResponse)
            val status: String = jsonObjectResponse.optString("status")
            if (status == "Success"){
                navigator.updateUnFollow(postId)
            }
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun reportAbusePost(requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.reportAbusePost(requestBody)
            val jsonObjectResponse = JSONObject(apiResponse)
            val status: String = jsonObjectResponse.optString("status")
            if (status == "Success"){
                navigator.showReportAbuseSuccess()
            }
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun createPost(requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.createPost(requestBody)
            // Any other status posts nothing, so observers see only isLoading turning false.
            if (apiResponse.status == "Success"){
                postCreateResponseLiveData.postValue(apiResponse)
            }
            isLoading.postValue(false)
        }catch (ex: Exception){
navigator.showException(ex)
        }
    }

    suspend fun updatePost(requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.updatePost(requestBody)
            // Unlike createPost, the result is posted without checking a status.
            postUpdateMutableLiveData.postValue(apiResponse)
            isLoading.postValue(false)
        }catch (ex: Exception){
navigator.showException(ex)
        }
    }

    suspend fun createCommentOnPost(postId: String, requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.createCommentOnPost(requestBody)
            // Stamps the post id onto the returned comment so observers can attach it to the right
            // post in the list.
            apiResponse.comment_details.feedId = postId
            postCommentResponseLiveData.postValue(apiResponse)
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

    suspend fun updateCommentOnPost(postId: String, requestBody: RequestBody) = withContext(Dispatchers.IO){
        try {
            isLoading.postValue(true)
            val apiResponse = apiRepository.updateCommentOnPost(requestBody)
            apiResponse.comment_details.feedId = postId
            postCommentResponseLiveData.postValue(apiResponse)
            isLoading.postValue(false)
        }catch (ex: Exception){
            navigator.showException(ex)
        }
    }

suspend fun getPostLikeUsers(postId: String, requestBody: RequestBody) = withContext(Dispatchers.IO) {
    try {
        isLoading.postValue(true)
        val likeUserResponse = apiRepository.getPostLikeUsers(requestBody)
        // On any non-Success status nothing is posted and only the loading flag is cleared.
        if (likeUserResponse.status == "Success"){
            val likeUserList = arrayListOf<LikedUser>()
            // Tags every user with the post id while copying into a new list. For example, three
            // users returned for "p1" give a list of three, each with feedId "p1"; empty data
            // posts an empty list.
            likeUserResponse.data.forEach {
                it.feedId = postId
                likeUserList.add(it)
            }
            postLikedUsersLiveData.postValue(likeUserList)

        }
        isLoading.postValue(false)
    }catch (ex: Exception){
        navigator.showException(ex)
    }
}

}
