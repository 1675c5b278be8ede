// Stand-in for the AWS SDK's S3 client, part of the small S3 upload stand-in (see
// mobileconnectors/s3/transferutility/TransferUtility.kt): S3 can't be had, so the credentials,
// region and settings are only kept.
package com.amazonaws.services.s3

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region

class AmazonS3Client(val credentials: CognitoCachingCredentialsProvider, region: Region, val configuration: ClientConfiguration) {
    var region: Region = region
        private set

    fun setRegion(region: Region) {
        this.region = region
    }
}
