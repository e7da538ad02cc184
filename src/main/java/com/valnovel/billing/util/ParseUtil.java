/*
 * Reads RSA-encrypted XML from the app's assets, decrypts it with the public key of an X.509
 * certificate, and turns chosen elements into "name->text" lines. decryptCunstomConfig takes the
 * certificate from the key.cer asset through getByteArrayFromKey, while decryptConfig gets the
 * certificate bytes by reflection from another class. Both getCustomConfigInfo overloads call
 * decryptCunstomConfig first and then parse its output; the two parseXml overloads parse text or a
 * stream that the caller supplies. Failures caught in each method are logged and end in null, an
 * empty string or partial text.
 */
package com.valnovel.billing.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;

public class ParseUtil 
{
	
	private ParseUtil()
	{
		
	}
	
	/**
	 * 解析指定的欲解析xml节点
	 * nodeArray  欲解析的节点
	 * configFile 欲解析xml文件的文件名
	 * */
	public static String getCustomConfigInfo(Context mContext, String configFile, String[] nodeArray)
	{
		String xmldata = decryptCunstomConfig(mContext, configFile);
    	
    	StringBuilder sb = new StringBuilder();
    	
    	// An undecryptable asset or a null nodeArray gives null. Once parsing starts the result is
    	// a string, and a parse error keeps the lines appended before it.
    	if(!TextUtils.isEmpty(xmldata) && null != nodeArray)
    	{
	    	XmlPullParser parser = Xml.newPullParser();
	    	try 
	    	{
	    		parser.setInput(new StringReader(xmldata));
	    		int eventType = parser.getEventType();
	    		while (eventType != XmlPullParser.END_DOCUMENT) 
	    		{
	    			switch (eventType) 
	    			{
	    				case XmlPullParser.START_DOCUMENT:
	    					break;
	    				case XmlPullParser.START_TAG:
	    					// Each START_TAG is compared with every requested name. nextText
	    					// leaves the parser on the element's END_TAG, so the next() below
	    					// carries on after the element. For example, {"price"} with
	    					// <price>10</price> gives "price->10\n".
	    					for (String str : nodeArray) 
	    					{
								if (str.equals(parser.getName())) 
								{
									sb.append(parser.getName()+"->"+parser.nextText()+"\n");
	    						}
	    					}
	    					break;
	    				default:
	    					break;
	    			}
	    			eventType = parser.next();
	    		}
	    	} 
	    	catch (Exception e) 
	    	{
	    		Log.e("Tag", "getConfigInfo >>> ",e);
	    	}
	    	return sb.toString();
    	}
    	else
    	{
    		return null;
    	}
    	
	}
	
	/**
	 * 解析指定config文件中的consumercode、consumerName、price节点
	 * */
	public static String getCustomConfigInfo(Context mContext, String configFile)
	{
		String xmldata = decryptCunstomConfig(mContext,configFile);
    	
    	StringBuilder sb = new StringBuilder();
    	
    	// Returns null when decryption fails or configFile is empty, even though decryption has
    	// already used configFile.
    	if(!TextUtils.isEmpty(xmldata) && !TextUtils.isEmpty(configFile))
    	{
	    	XmlPullParser parser = Xml.newPullParser();
	    	try 
	    	{
	    		parser.setInput(new StringReader(xmldata));
	    		int eventType = parser.getEventType();
	    		
	    		while (eventType != XmlPullParser.END_DOCUMENT) 
	    		{
	    			switch (eventType) 
	    			{
	    				case XmlPullParser.START_DOCUMENT:
	    					break;
	    				case XmlPullParser.START_TAG:
	    					
	    					if ("consumercode".equals(parser.getName()))
	    					{
	    						String tempString = parser.nextText();
	    						// Keeps only the last three characters, so "ABCD123" becomes
	    						// "123". Text shorter than three characters throws, and the catch
	    						// below then returns whatever was built so far.
	    						tempString = tempString.substring(tempString.length() - 3, tempString.length());
	    						sb.append(parser.getName()+"->"+tempString+"\t\t\t ");
							}
	    					if("consumerName".equals(parser.getName()))
	    					{
	    						String payPointName = parser.nextText();
	    						
	    						// Pads a one-character name to two characters, so "5" becomes
	    						// "05", and an empty name becomes "0".
	    						if(payPointName.length() < 2)
	    						{
	    							payPointName = "0" + payPointName;
	    						}
	    						
	    						sb.append(parser.getName()+"->"+payPointName+"\t\t\t ");
	    					}
	    					// Code and name end with tabs and a space, while price ends the line.
	    					// Each item therefore forms one row only when its elements appear in
	    					// code, name, price order.
	    					if("price".equals(parser.getName()))
	    					{
	    						String s = parser.nextText();
	    						sb.append(parser.getName()+"->"+s+"\n");
	    					}
	    					
	    					break;
	    				
	    				default:
	    					break;
	    			}
	    			eventType = parser.next();
	    		}
	    	} 
	    	catch (Exception e) 
	    	{
	    		Log.e("Tag", "getConfigInfo >>> ",e);
	    	}
	    	return sb.toString();
    	}
    	else
    	{
    		return null;
    	}
    	
	}
	
	/**
	 * 指定Assets目录下加密之后的自定义config xml文件名
	 * @param context
	 * @param configFileName
	 * @return 解密之后的文件内容
	 */
	public static String decryptCunstomConfig(Context context, String configFileName)
	{
		try 
		{
			InputStream is = context.getAssets().open(configFileName);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] temp = new byte[512];
			int len;
			while ((len = is.read(temp))>0) 
			{
				byteStream.write(temp, 0, len);
			}
			byte[] buffer =byteStream.toByteArray();
	    	
	    	byte[]key = getByteArrayFromKey(context, "key.cer");
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
			
			PublicKey publicKey = cert.getPublicKey();
			// Decrypting with the public key reverses data that was encrypted with the matching
			// private key.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			
			int inputLength = buffer.length;
			
			//最大块
			byte[] result;
			// Each doFinal call handles one 128-byte ciphertext block, which is the block size of
			// a 1024-bit key. The asset length is therefore expected to be a multiple of 128.
			int MAX_ENCRYPT_BLOCK = 128;
			int offset = 0;
			byte[] cache;
			int i = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			// The strict < always leaves the last block for the doFinal after the loop. For
			// example, 384 bytes gives loop blocks at offsets 0 and 128 and the final block at
			// 256.
			while( offset + MAX_ENCRYPT_BLOCK < inputLength )
			{
				cache = cipher.doFinal(buffer, offset, MAX_ENCRYPT_BLOCK);
				out.write(cache);
				i++;
				offset = i * MAX_ENCRYPT_BLOCK;
			}
			
			cache = cipher.doFinal(buffer, offset, inputLength - offset);
			out.write(cache);
			
			result = out.toByteArray();
			
			out.close();
			
			// Escapes every ampersand so bare ones do not break the pull parser. This includes one
			// that already starts an entity, so "&amp;" is read back as the literal text "&amp;".
			// new String uses the platform default charset.
			return new String(result).replace("&", "&amp;");
		} 
		catch (Exception e) 
		{
			Log.e("Tag", "decryptConfig >>> ",e);
		}
		return null;
	}

	/**
	 * 解密加密之后的config.xml返回解密之后的config xml数据
	 * @param context
	 * @param configFileName
	 * @return 解密之后的文件内容
	 */
	public static String decryptConfig(Context context, String configFileName)
	{
		try 
		{
			InputStream is = context.getAssets().open(configFileName);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] temp = new byte[512];
			int len;
			while ((len = is.read(temp))>0) 
			{
				byteStream.write(temp, 0, len);
			}
			byte[] buffer =byteStream.toByteArray();
			is.close();
			byteStream.close();
			
			// The certificate bytes come from the static GetInfoB(Context) of the named class,
			// reached by reflection; setAccessible allows a non-public method to be called. A
			// missing class or method falls into the catch and gives null.
			Class  clazz = Class.forName("com.ir.gc.CustomContentProvider");
	    	Method m = clazz.getDeclaredMethod("GetInfoB", Context.class);
	    	m.setAccessible(true);
	    	byte[] key = (byte[]) m.invoke(null,context);
	    	
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
			
			PublicKey publicKey = cert.getPublicKey();
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			
			int inputLength = buffer.length;
			
			//最大块
			byte[] result;
			int MAX_ENCRYPT_BLOCK = 128;
			int offset = 0;
			byte[] cache;
			int i = 0;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			while( offset + MAX_ENCRYPT_BLOCK < inputLength )
			{
				cache = cipher.doFinal(buffer, offset, MAX_ENCRYPT_BLOCK);
				out.write(cache);
				i++;
				offset = i * MAX_ENCRYPT_BLOCK;
			}
			
			cache = cipher.doFinal(buffer, offset, inputLength - offset);
			out.write(cache);
			
			result = out.toByteArray();
			
			out.close();
			
			return new String(result).replace("&", "&amp;");
		} 
		catch (Exception e) 
		{
			Log.e("Tag", "decryptConfig >>> ",e);
		}
		return null;
	}
	
	/**
	 * Returns the whole asset as bytes, or null when it cannot be opened or read. Its caller in
	 * this class passes that null to ByteArrayInputStream, and the resulting failure is caught in
	 * the caller's own catch.
	 */
	public static byte[] getByteArrayFromKey(Context context, String FileName)
	{
		try 
		{
			InputStream is = context.getAssets().open(FileName);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] temp = new byte[512];
			int len;
			while ((len = is.read(temp))>0) 
			{
				byteStream.write(temp, 0, len);
			}
			byte[] buffer =byteStream.toByteArray();
			is.close();
			byteStream.close();
			
			return buffer;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
    
	/**
	 * 解析xml字符串中的consumercode、consumerName、price节点
	 * @param xml xml字符串
	 * @return 解析结果
	 */
	public static String parseXml(Context mContext, String  xml) 
	{
		StringBuilder sb = new StringBuilder();
		
		try 
		{   
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringToInputstream(xml), "UTF-8");
			
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
				switch (eventType) 
				{
				    case XmlPullParser.START_DOCUMENT:
					
				    	break;

				    case XmlPullParser.START_TAG:

				    	if ("consumercode".equals(parser.getName())) 
				    	{
				    		sb.append(parser.getName()+" : ");
							// next() moves to the element's text event and getText reads it.
							// Unlike nextText, this leaves the parser inside the element, so the
							// next() at the bottom of the loop lands on its END_TAG.
							eventType = parser.next();
							sb.append(parser.getText() + "\t      ");
						} 
				    	else if ("consumerName".equals(parser.getName())) 
				    	{

				    		sb.append(parser.getName()+" : ");
							eventType = parser.next();
							sb.append(parser.getText() + "\t      ");
						} 
				    	else if ("price".equals(parser.getName())) 
				    	{
				    		sb.append(parser.getName()+" : ");
							eventType = parser.next();
							sb.append(parser.getText()+ "    ");
						}
				    
				    	break;

				    case XmlPullParser.END_TAG:

				    	// A toast is shown for each END_TAG the loop lands on, so usually once per
				    	// element read rather than once at the end.
				    	Toast.makeText(mContext, "finished!", Toast.LENGTH_SHORT)
								.show();
				    	break;
				}
				eventType = parser.next();

			}
		} 
		catch (Exception e) 
		{
			Log.e("TAG", "error info:" + e.getLocalizedMessage());
		}
		return sb.toString();
	}

    
	
	public static String parseXml(Context mContext, String [] checkField, InputStream stringToInputstream) 
	{
		StringBuilder sb = new StringBuilder();
		
		try 
		{   
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stringToInputstream, "UTF-8");
			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
				switch (eventType) 
				{
				    case XmlPullParser.START_DOCUMENT:
					
				    	break;

				    case XmlPullParser.START_TAG:
				    	
				    	for (String str : checkField) 
				    	{
							if (str.equals(parser.getName())) 
							{
								sb.append(parser.getName()+"->"+parser.nextText()+"\n");
		    				}
		    			}
				    	break;
				    }
				    eventType = parser.next();
				  }
			} 
			catch (Exception e) 
			{
				Log.e("TAG", "error info:" + e.getLocalizedMessage());
				// Any failure throws away the partial output and returns an empty string, unlike
				// the other overload, which keeps what it built.
				return "";
			}
		return sb.toString();
	}
	
	/**
	 *  字符转换为 InputStream
	 * @param sInputString
	 * @return
	 */
	public static InputStream stringToInputstream(String sInputString) 
	{

		// Null or whitespace-only text gives null instead of a stream. getBytes uses the platform
		// default charset, which on Android is UTF-8 and so matches the encoding that parseXml
		// declares.
		if (sInputString != null && !sInputString.trim().equals("")) 
		{
			try 
			{
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes());
				return tInputStringStream;
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		return null;
	}
	
}
