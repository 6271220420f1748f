/*
 * Static helpers for AES encryption with a key taken straight from a string, SHA-1 and MD5
 * digests, RSA key parsing from Base64, RSA encryption and decryption, and a numeric random
 * string. The string-level AES methods wrap the byte-level ones: encoding turns ciphertext into
 * hex text, and decoding parses that hex back before decrypting. The RSA methods first rebuild
 * keys through getRSAPrivateKey or getRSAPublicKey and carry ciphertext as Base64. No state is
 * shared between calls, since each method builds its own Cipher, MessageDigest or KeyFactory.
 */
package cn.talrozo;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

import com.ralnevio.v4.file.FileUtility;

public class TalrozoCryptoUtil {

	/** 算法类型 */
	public final static String TYPE = "AES";

	/** 算法 */
	private static String ALGORITHM = "RSA";
	
	/**
	 * AES 
	 * 
	 * @param plantext  要加密的数据
	 * @param appKey
	 * @return
	 */
	public static String AESencode(String plantext,String appKey) {
		// The plaintext bytes come from the platform default charset and the ciphertext is
		// returned as hex text, which AESdecode(String, String) parses back; that method ends with
		// new String, so both sides use the default charset.
		return FileUtility.toHex(AESencode(plantext.getBytes(), appKey));
	}
	
	/**
	 * AES 
	 * 
	 * @param preEncryBytes  要加密的数据
	 * @param sKey
	 * @return
	 */
	public static byte[] AESencode(byte[] preEncryBytes, String sKey) {
		try {
			
			// The key string's UTF-8 bytes are the raw AES key, so it must encode to 16, 24 or 32
			// bytes, or init fails and the error comes back wrapped in a RuntimeException.
			byte[] raw = sKey.getBytes("UTF-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, TYPE);
			
			Cipher cipher = Cipher.getInstance(TYPE);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(preEncryBytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * AES 
	 * 
	 * @param decryBytes  解密的字符串
	 * @param sKey  
	 * @return
	 */
	public static byte[] AESdecode(byte[] decryBytes, String sKey) {
		try {

			// the same key as AESencode: the key string's bytes
			SecretKeySpec key = new SecretKeySpec(sKey.getBytes("UTF-8"), TYPE);
			Cipher cipher = Cipher.getInstance(TYPE);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] result = cipher.doFinal(decryBytes);

			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * AES 
	 * 
	 * @param encryStr  解密的字符串
	 * @param key  
	 * @return
	 */
	public static String AESdecode(String encryStr, String key) {
		// encryStr is the hex text that AESencode(String, String) returns
		byte[] decryBytes = new byte[encryStr.length() / 2];
		for (int i = 0; i < decryBytes.length; i++) {
			// Each pair of hex digits becomes one byte, for example "0aff" gives 0x0a and (byte)
			// 0xff, which is -1; an odd trailing digit is dropped because the length is halved
			// first.
			decryBytes[i] = (byte) Integer.parseInt(encryStr.substring(2 * i, 2 * i + 2), 16);
		}
		decryBytes = AESdecode(decryBytes, key);
		
		return new String(decryBytes);
	}
	
	private static final String SHA1 = "SHA-1";

	public static String SHA1(String val) {
		String result = null;
		try {
			/** 确定计算方法  */
			MessageDigest messageDigest = MessageDigest.getInstance(SHA1);

			messageDigest.update(val.getBytes("UTF-8"));
			result = FileUtility.toHex(messageDigest.digest());

		} catch (Exception e) {
			// A failure is only printed, and the method then returns null.
			e.printStackTrace();
		}
		return result;
	}

	public static String SHA1_base64(String val) {
		String result = null;
		try {
			/** 确定计算方法  */
			MessageDigest messageDigest = MessageDigest.getInstance(SHA1);

			messageDigest.update(val.getBytes("UTF-8"));
			// This is the same SHA-1 digest as in SHA1, but its 20 bytes are rendered as Base64
			// instead of hex.
			result = Base64.encodeBytes(messageDigest.digest());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Base64 转RSAPrivateKey
	 *
	 * @param base64PrivateKey
	 *            秘钥
	 * @return RSAPrivateKey
	 * @throws Exception
	 */
	public static PrivateKey getRSAPrivateKey(String base64PrivateKey) throws Exception {

		PrivateKey privateKey = null;
		
		byte[] buffer = Base64.decode(base64PrivateKey);

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
		KeyFactory keyFactory;

		keyFactory = KeyFactory.getInstance("RSA");
		privateKey = keyFactory.generatePrivate(keySpec);

		return privateKey;
	}
     
	/**
	 * Base64 转 公钥
	 * 
	 * @param base64PublicKey
	 *            公钥
	 * @return PublicKey
	 * @throws Exception
	 */
	public static PublicKey getRSAPublicKey(String base64PublicKey) throws Exception {
		PublicKey publicKey = null;
		
		byte[] buffer = Base64.decode(base64PublicKey);
		
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		KeyFactory keyFactory;
		keyFactory = KeyFactory.getInstance("RSA");
		publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}

	/**
	 * 产生 一次性 随机数
	 * @return
	 */
	public static String getRandom() {
		String result = "";
		Random r = new Random(System.currentTimeMillis());
		// nextInt gives 0 to 9999999, so adding 1000 yields a value from 1000 to 10000999, which
		// has four to eight digits.
		result = Integer.toString(r.nextInt(10000000) + 1000);
		return result;
	}
	
	public static String md5(String data) {

		String result = null;
		try {
			// A null input skips hashing and returns null; unlike SHA1, the bytes here come from
			// the platform default charset.
			if (data != null) {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(data.getBytes());
				result = FileUtility.toHex(md.digest());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 私钥解密 */
	public static String rsaDecrypt(String enData, String publicKeyString)  throws Exception{

		
		// The second argument is parsed as a PKCS#8 private key, and enData must be Base64
		// ciphertext such as rsaEncrypt produces.
		PrivateKey key = getRSAPrivateKey(publicKeyString);
		Cipher cipher = Cipher.getInstance(ALGORITHM);

		cipher.init(Cipher.DECRYPT_MODE, key);
		
		byte[] descBytes = cipher.doFinal(Base64.decode(enData));
		
		return new String(descBytes);
	}

	/** 公钥加密 */
	public static String rsaEncrypt(String strPlaintext, String cerPublicKeyString) throws Exception {

		PublicKey key = getRSAPublicKey(cerPublicKeyString);

		// Naming the "BC" provider means it must be registered with the JCA, or getInstance throws
		// NoSuchProviderException.
		Cipher cipher = Cipher.getInstance(ALGORITHM, "BC");
		
		cipher.init(Cipher.ENCRYPT_MODE, key);

		byte[] enBytes = cipher.doFinal(strPlaintext.getBytes());
		
		return Base64.encodeBytes(enBytes);
	}

	
	
	/*------------------ 公钥 ---------------------*/
	public static final String SZF_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPSU/43cp8Vk8Obie0zHpkN8wtAq5yK7KuT1Sq+l0zc5zmGaFuX6HK9DFvbRHkqpM8fxAekKpJQWwT/7/8lAHYoNRefZ8mMzCMBUBJcvk9iavxZVVYCFGsDETMXv4a9mpJ/4U351DVfoEndijjuBl6vYOvDNFRis3dJecvd4DhkwIDAQAB";

}
