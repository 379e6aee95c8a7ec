/*
 * The client for the fitting server. Static methods build REST URLs from a fixed HTTPS base, plus
 * a plain HTTP base for image paths. One shared instance holds the Volley request queue and makes
 * two blocking multipart uploads over HttpsURLConnection. initInstance must run first, or
 * getInstance returns null. The constructor builds the queue and then installs the bundled
 * certificate as the process-wide HTTPS default, which later connections, including the uploads
 * and Volley's HurlStack, pick up. The uploads report failure by logging instead of throwing.
 */
package com.rallavo.imtapp.transport;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.rallavo.imtapp.transport.pojo.Model;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/*
 * 服务端REST接口的url构造与上传方法，并持有共享的请求队列
 */
public class ImcsClient {
	public final static String TAG = ImcsClient.class.getSimpleName();
	private RequestQueue requestQueue;
	private Context context;
	/**
	 * Set only by initInstance, and null until then.
	 */
	private static ImcsClient instance;

	private static String baseUrl = "https://www.fitting-server.example:8443/";
	private static String httpBaseUrl = "http://www.fitting-server.example:8080/";
	/**
	 * The asset read by initTrustedSsl; it must hold an X.509 certificate.
	 */
	private static String certFileName = "imcs.cer";

	public ImcsClient(Context context) {
		this.context = context;
		requestQueue = RequestQueueFactory.createRequestQueue(context);
		// A certificate failure is only printed: the client is still built, and whatever HTTPS
		// defaults were in place before stay in place.
		try {
			initTrustedSsl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ImcsClient getInstance() {
		return instance;
	}

	/**
	 * A zero in either argument drops paging: (0, 20) gives the bare list URL, while (2, 20)
	 * appends pageNum=2&pageSize=20.
	 */
	public static String getProductsUrl(int pageNum, int pageSize) {
		if (pageNum == 0 || pageSize == 0) {
			return baseUrl + "IMCS/rest/product.json";
		} else {
			return baseUrl + "IMCS/rest/product.json?pageNum=" + pageNum
					+ "&pageSize=" + pageSize;
		}
	}

	/**
	 * 获取所有模特图片列表
	 */
	public static String getModelsUrl() {
		return baseUrl + "IMCS/rest/model.json";
	}

	public static String getModelUrl(String modelId) {
		return baseUrl + "IMCS/rest/model/" + modelId + ".json";
	}

	/**
	 * The same zero rule as getProductsUrl applies to paging; closetId goes into the path
	 * unencoded.
	 */
	public static String getClosetUrl(String closetId, int pageNum, int pageSize) {
		if (pageNum == 0 || pageSize == 0) {
			return baseUrl + "IMCS/rest/closet/" + closetId + ".json";
		} else {
			return baseUrl + "IMCS/rest/closet/" + closetId + ".json?pageNum="
					+ pageNum + "&pageSize=" + pageSize;
		}
	}

	/**
	 * The DELETE verb travels in the _method query parameter, not as the HTTP method.
	 */
	public static String getClosetItemDeleteUrl(String closetId) {
		return baseUrl + "IMCS/rest/closet/" + closetId + "?_method=DELETE";
	}

	public static String getVersionUrl(String versionName, String versionCode) {
		return baseUrl + "/IMCS/rest/version.json?myVersionName="
				+ versionName + "&myVersionCode=" + versionCode;
	}

	public static String getProductSearchUrl(String name, String sortBy,
			int priceMin, int priceMax, int pageNum, int pageSize) {
		// 要进行urlencode
		String encodedName = Uri.encode(name);
		// Unlike the other list URLs, paging is always appended, even when zero. For example, "red
		// coat", no sortBy, priceMin 100, priceMax -1, page 1, size 10 gives
		// product.json?pageNum=1&pageSize=10&nameLike=red%20coat&spriceMin=100.
		String url = baseUrl + "IMCS/rest/product.json?pageNum=" + pageNum
				+ "&pageSize=" + pageSize + "&nameLike=" + encodedName;
		// A null or empty sortBy is left out.
		if (!TextUtils.isEmpty(sortBy)) {
			url = url + "&sortBy=" + sortBy;
		}
		// -1表示不限制
		if (priceMin != -1) {
			url = url + "&spriceMin=" + priceMin;
		}
		if (priceMax != -1) {
			url = url + "&spriceMax=" + priceMax;
		}
		return url;
	}

	public static String getProductUrl(String id) {
		return baseUrl + "IMCS/rest/product/" + id + ".json";
	}

	/**
	 * Each call builds a fresh client, with a new queue and reinstalled SSL defaults, and replaces
	 * the previous instance.
	 */
	public static void initInstance(Context context) {
		instance = new ImcsClient(context);
	}

	public static String getFeedbackUrl() {
		return baseUrl + "IMCS/rest/suggestion";
	}

	/**
	 * The same zero rule as getProductsUrl applies to paging.
	 */
	public static String getAdvertsUrl(int pageNum, int pageSize) {
		if (pageNum == 0 || pageSize == 0) {
			return baseUrl + "IMCS/rest/advert.json";
		} else {
			return baseUrl + "IMCS/rest/advert.json?pageNum=" + pageNum
					+ "&pageSize=" + pageSize;
		}
	}

	public static String getLoginUrl() {
		return baseUrl + "IMCS/rest/logon.json";
	}

	public static String getRegisterUrl() {
		return baseUrl + "IMCS/rest/register.json";
	}

	public static String getAdjustCountUrl() {
		return baseUrl + "IMCS/rest/modelcloth.json";
	}

	public static String getClosetListUrl() {
		return baseUrl + "IMCS/rest/closet.json";
	}

	public static String getCartUrl() {
		return baseUrl + "IMCS/rest/cart.json";
	}

	/**
	 * 获取服务器图片的url
	 */
	public static String getHttpUrl(String path) {
		// The path is appended unchanged, and these requests use plain HTTP, so the certificate
		// from initTrustedSsl plays no part in them.
		return httpBaseUrl + path;
	}

	/**
	 * 上传模特图片返回模特id，该模特id可用于原始图片和去背景图片的存储
	 * 
	 * @param query 附加到url上的查询参数
	 * @return 如果上传失败，返回的模特id长度为0
	 */
	public String uploadModelImage(Bitmap bitmap, String query, String origin) {
		// An empty string marks failure and is returned whenever any step throws, including a
		// reply that Gson cannot map.
		String modelId = "";
		try {
			// The same string opens the part and, followed by "--", closes the body.
			String boundary = "*****";
			String urlStr = getModelsUrl() + "?" + query;
			URL url = new URL(urlStr);

			HttpsURLConnection conn = (HttpsURLConnection) url
					.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			String userFileName = "image.jpg";
			// 设置边界
			String BOUNDARY = boundary;
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);

			// getOutputStream opens the connection, so every request property must already be set
			// above this line.
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// The part header is --boundary, then a Content-Disposition naming field "upload" with
			// file image.jpg, then an octet-stream type, then a blank line before the raw bytes.
			StringBuilder sb = new StringBuilder();
			sb.append("--");
			sb.append(BOUNDARY);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"upload\";filename=\""
					+ userFileName + "\"");
			sb.append("\r\n");
			sb.append("Content-Type: application/octet-stream");
			sb.append("\r\n");
			sb.append("\r\n");

			// writeBytes keeps only the low byte of each char, which leaves these ASCII headers
			// unchanged.
			dos.writeBytes(sb.toString());
			// The JPEG at quality 100 streams straight into the request body.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dos);
			// CRLF ends the part, then --boundary-- ends the multipart body.
			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
			dos.flush();

			// Reading the reply sends the request and waits for it; a status of 400 or above
			// throws here and lands in the catch.
			InputStream is = conn.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			// Each byte becomes one char, so only single-byte content reads back unchanged.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			Log.d(TAG, "upload reponse:" + b.toString().trim());
			// The trimmed reply must be a JSON object that maps onto Model; its modelId becomes
			// the result.
			Model model = new Gson().fromJson(b
					.toString().trim(), Model.class);
			Log.d(TAG, "upload reponse: modelId=" + model.getModelId());
			modelId = model.getModelId();

			dos.close();
		} catch (Exception e) {
			Log.d(TAG, "upload failed");
			e.printStackTrace();
			modelId = "";
		}
		return modelId;
	}

	/**
	 * Uses the same multipart layout as uploadModelImage, posted to the log URL with versionInfo
	 * as the query string. The file path itself is sent as the part's file name, and the reply is
	 * only logged.
	 */
	public void uploadLogFile(String versionInfo, String logFilePath) {
		try {
			String boundary = "*****";
			String urlStr = getLogUrl() + "?" + versionInfo;
			URL url = new URL(urlStr);

			HttpsURLConnection conn = (HttpsURLConnection) url
					.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// 设置边界
			String BOUNDARY = boundary;
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			sb.append("--");
			sb.append(BOUNDARY);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"upload\";filename=\""
					+ logFilePath + "\"");
			sb.append("\r\n");
			sb.append("Content-Type: application/octet-stream");
			sb.append("\r\n");
			sb.append("\r\n");

			dos.writeBytes(sb.toString());
			// write log file
			File logFile = new File(logFilePath);
			Log.d(TAG, "upload file:" + logFile.getAbsolutePath() + " size = "
					+ logFile.length());
			// A missing or unreadable file returns early, after the part header is written but
			// before the closing boundary, and no reply is read.
			try {
				FileInputStream fis = new FileInputStream(logFile);
				int ch;
				// The file is copied one byte at a time; write(int) keeps the low eight bits, so
				// each byte passes through as it was.
				ch = fis.read();
				while (ch != -1) {
					dos.write((char) ch);
					ch = fis.read();
				}
				fis.close();
			} catch (FileNotFoundException e) {
				Log.d(TAG, "FileNotFoundException");
				e.printStackTrace();
				return;
			} catch (IOException e) {
				Log.d(TAG, "IOException");
				e.printStackTrace();
				return;
			}

			dos.writeBytes("\r\n");
			dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
			dos.flush();

			InputStream is = conn.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			Log.d(TAG, "upload reponse:" + b.toString().trim());
			dos.close();
		} catch (Exception e) {
			Log.d(TAG, "upload failed");
			e.printStackTrace();
		}
	}

	public static String getLogUrl() {
		return baseUrl + "IMCS/rest/log.json";
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * Builds an in-memory KeyStore holding the bundled certificate alone and makes it the trust
	 * source for HttpsURLConnection across the process.
	 */
	public void initTrustedSsl() throws IOException, KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// The asset is opened through the context field; the SSLContext local declared below
		// shadows that field.
		InputStream caInput = new BufferedInputStream(context.getAssets().open(
				certFileName));
		Certificate ca;
		try {
			ca = cf.generateCertificate(caInput);
			System.out.println("ca="
					+ ((X509Certificate) ca).getSubjectDN());
		} finally {
			caInput.close();
		}

		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// load(null, null) creates an empty keystore, which must happen before entries can be
		// added.
		keyStore.load(null, null);
		keyStore.setCertificateEntry("ca", ca);

		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		// A trust manager built from this keystore accepts only server chains that lead to its one
		// certificate; the system CAs are not included.
		tmf.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		SSLContext context = SSLContext.getInstance("TLS");
		// No key managers, so no client certificate is offered, and the default random source is
		// used.
		context.init(null, tmf.getTrustManagers(), null);
		// A static default: it applies to every HttpsURLConnection opened after this call, from
		// any class.
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

		// Host names are checked as the platform checks them; trust rests on the bundled certificate
		HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier(this);
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
	}

}
