/*
 * Converts between byte arrays, hex text and big-endian ints. Decoding maps each character through
 * a 16-entry table built in charToByte. Encoding uses Integer.toHexString, with or without zero
 * padding and upper-casing.
 */
package com.galtenex.qr.utli;

public class HexStringUtil {
	 
	public static byte[] hexStringToBytes(String hexString) {
	    if (hexString == null || "".intern().equals(hexString)) {
	      return null;
	    }
	    hexString = hexString.toUpperCase();
	    // Reads length/2 character pairs, high nibble first, so the last character of an
	    // odd-length string is not read. Example: a pair whose table positions are 1 and 10
	    // becomes (1 << 4) | 10 = 26.
	    int length = hexString.length() / 2;
	    char[] hexChars = hexString.toCharArray();
	    byte[] d = new byte[length];
	    for (int i = 0; i < length; i++) {
	      int pos = i * 2;
	      d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
	    }
	    return d;
	  }
	  
	  /**
	   * 将指定字符转换为字节
	   * 
	   * @param c
	   *            char字符
	   * @return byte
	   */
	  public static byte charToByte(char c) {
	    char[] lookupChars = new char[16];
	    lookupChars[15] = (char) (0xffffb1f7 ^ 0xffffb1b1);
	    lookupChars[2] = (char) (lookupChars[15] ^ 0x74);
	    lookupChars[12] = (char) (lookupChars[15] ^ 5);
	    lookupChars[7] = (char) (lookupChars[2] ^ 5);
	    lookupChars[14] = (char) (lookupChars[2] ^ 0x77);
	    lookupChars[10] = (char) (lookupChars[15] ^ 7);
	    lookupChars[8] = (char) (lookupChars[14] ^ 0x7d);
	    lookupChars[4] = (char) (lookupChars[8] ^ 0xc);
	    lookupChars[6] = (char) (lookupChars[4] ^ 2);
	    lookupChars[9] = (char) (lookupChars[8] ^ 1);
	    lookupChars[5] = (char) (lookupChars[14] ^ 0x70);
	    lookupChars[3] = (char) (lookupChars[2] ^ 1);
	    lookupChars[1] = (char) (lookupChars[8] ^ 9);
	    lookupChars[11] = (char) (lookupChars[2] ^ 0x70);
	    lookupChars[0] = (char) (lookupChars[15] ^ 0x76);
	    lookupChars[13] = (char) (lookupChars[6] ^ 0x72);
	    // The character's index in the 16-entry table built at runtime is returned as its value,
	    // and the match is case-sensitive.
	    return (byte) new String(lookupChars).intern().indexOf(c);
	  }
	  
	  
	  public static String bytesToHexString(byte[] bArray) {
			String answer=new String("".intern());
			StringBuilder sb = new StringBuilder(answer);
			// Null or empty arrays give null. Otherwise each byte becomes two lower-case digits,
			// so 0x0A gives "0a".
			if (bArray != null && bArray.length > 0) {
				String temp;
				for (int i = 0; i < bArray.length; i++) {
					// 将字节数组中每个字节拆解成2位16进制整数
					temp = Integer.toHexString((bArray[i] & 0xFF));
					if (temp.length() < 2){
						sb.append(0);//1得到一位的进行补0操作
					}
					sb.append(temp);
				}
				return sb.toString();
			} else {
				return null;
			}
	}
	    // 将其转换为对应值。
	      public static int bytes2int(byte[] temp){  
	              // Reads the first four bytes big-endian, masking each with 0xff to stop sign
	              // extension, so {0x00, 0x00, 0x01, 0x02} gives 258. The array needs at least
	              // four bytes.
	              return (((((temp[0]&0xff)<<8 | temp[1]&0xff)<<8) | temp[2]&0xff)<<8) | temp[3]&0xff;  
	      }  
	      
	      public static byte[] subBytes(byte[] src, int begin,int count) {  
	             byte[] bs = new byte[count];  
	             // Copies src[begin] through src[begin+count-1]; a range past the end of src
	             // throws ArrayIndexOutOfBoundsException.
	             for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];  
	             return bs;
	          }
	      
	      public static String BytesHexString(byte[] b) {  
		       String ret = "";  
		       for (int i = 0; i < b.length; i++) {  
		           String hex = Integer.toHexString(b[i] & 0xFF);  
		           if (hex.length() == 1) {  
		               hex = '0' + hex;  
		           }  
		           // Gives the same two-digit output as bytesToHexString but in upper case, and an
		           // empty array gives an empty string rather than null.
		           ret += hex.toUpperCase();  
		       }  
		       return ret;  
		   }  
	      
	      public static String toHexString(String s) {  
		       String str="";  
		       for (int i=0;i<s.length();i++) {  
		           int ch = s.charAt(i);  
		           // Chars are not padded, so widths vary: 'A' gives "41" but '\n' gives "a".
		           String hex = Integer.toHexString(ch);  
		         str = str + hex;  
		       }  
		     return str;  
		   }  
	      
	      public static String intToHexString(int length,String s){
	    	  int inputLength =s.length();
	    	  String padding = new String("".intern());
	    	  // Prepends one built padding char per missing position until s reaches length. If s
	    	  // is already that long or longer, it comes back unchanged.
	    	  for(int i=0;i< length -inputLength;i++){
	    			padding=new String(new char[]{(char) (0xffffe9c8 ^ 0xffffe9f8)}).intern()+padding;
	    	  }
	    	  s=padding+s;
	    	  return s;
	      }
}
