// Stand-in for the AWS SDK's region names, part of the small S3 upload stand-in (see
// mobileconnectors/s3/transferutility/TransferUtility.kt).
package com.amazonaws.regions

enum class Regions(val regionName: String) {
    AP_SOUTH_1("ap-south-1"),
    US_WEST_2("us-west-2")
}

class Region private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun getRegion(region: Regions) = Region(region.regionName)
    }
}
