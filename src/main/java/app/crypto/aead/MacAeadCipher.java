/*
 * Restates the Bouncy Castle AEADCipher methods and adds getUnderlyingCipher to expose the inner
 * block cipher. Callers keep the AEADCipher order: init first, then any associated data, then
 * processByte or processBytes calls, then doFinal, after which getMac returns the tag.
 */
package app.crypto.aead;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.AEADCipher;

public interface MacAeadCipher extends AEADCipher {

    @Override
    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;
    @Override
    String getAlgorithmName();
    /**
     * Exposes the block cipher that the mode runs on; AEADCipher itself has no such method.
     */
    BlockCipher getUnderlyingCipher();
    @Override
    void processAADByte(byte in);
    @Override
    void processAADBytes(byte[] in, int inOff, int len);
    @Override
    int processByte(byte in, byte[] out, int outOff) throws DataLengthException;
    @Override
    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException;
    @Override
    int getOutputSize(int len);
    @Override
    int getUpdateOutputSize(int len);
    @Override
    int doFinal(byte[] out, int outOff) throws IllegalStateException, InvalidCipherTextException;
    @Override
    void reset();
    @Override
    public byte[] getMac();
}
