package se.dravavia.utforarapp.managers.bt.util;

/**
 * MD2 message digest (RFC 1319), as the classic Bluetooth locks use it for their challenge
 * response; the work is BouncyCastle's.
 */
public class MD2Digest extends org.bouncycastle.crypto.digests.MD2Digest {
}
