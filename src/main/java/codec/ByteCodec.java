package codec;

import java.util.Base64;

/**
 * The byte encoding FileCache uses for files written with encode set: Base64, so that
 * decode(encode(x)) gives x back.
 */
public class ByteCodec {

   public byte[] encode(byte[] data) {
      return Base64.getEncoder().encode(data);
   }

   /**
    * Throws IllegalArgumentException on bytes that are not Base64; FileCache.readFile turns that
    * into an empty string.
    */
   public byte[] decode(byte[] data) {
      return Base64.getDecoder().decode(data);
   }
}
