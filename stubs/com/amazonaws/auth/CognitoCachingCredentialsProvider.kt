// Stand-in for the AWS SDK's Cognito identity-pool credentials, part of the small S3 upload
// stand-in (see mobileconnectors/s3/transferutility/TransferUtility.kt): Cognito can't be had, so
// the pool and region are only kept.
package com.amazonaws.auth

import android.content.Context
import com.amazonaws.regions.Regions

class CognitoCachingCredentialsProvider(context: Context, val identityPoolId: String?, val region: Regions)
