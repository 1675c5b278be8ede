// Stand-in for the AWS SDK's client settings, part of the small S3 upload stand-in (see
// mobileconnectors/s3/transferutility/TransferUtility.kt): the settings are kept and not used.
package com.amazonaws;

public class ClientConfiguration {
    private int maxErrorRetry;
    private int connectionTimeout;
    private int socketTimeout;

    public int getMaxErrorRetry() { return maxErrorRetry; }
    public void setMaxErrorRetry(int value) { maxErrorRetry = value; }
    public int getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(int value) { connectionTimeout = value; }
    public int getSocketTimeout() { return socketTimeout; }
    public void setSocketTimeout(int value) { socketTimeout = value; }
}
