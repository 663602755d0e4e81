/*
 * Calls a remote method over HTTP and turns its text reply into a Java value. invokeService calls
 * getResponse, which appends the method name to the base URL and encodes each parameter as a form
 * field. getResponse in turn calls request, which POSTs the form, rejects any non-200 status and
 * reads the body. invokeService then either raises the server's error envelope as a
 * PsCoreRuntimeException or converts the body according to the requested class. The only state is
 * the base URL; each call opens and closes its own HTTP client.
 */
package ixmeren.entrprise.dynclass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

import ixmeren.core.PsCoreRuntimeException;
import ixmeren.data.DataPacket;
import ixmeren.core.ErrorResult;
import ixmeren.utils.ConvertUtils;
import ixmeren.utils.FileUtils;
import ixmeren.utils.SysUtils;

public class HttpServiceClient {

    /**
     * A trailing "/" is optional, because getResponse adds one before the method name.
     */
    private String  serviceUrl;
    private Logger  logger = Logger.getLogger(getClass().getName());

    public HttpServiceClient(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * A null reply is treated as empty. PsCoreRuntimeException passes through unchanged; every
     * other Throwable is wrapped in one. A new client is created per call and closed after it.
     */
    public Object invokeService(String methodName, Map<String, Object> params, Class cls) {

        String response;
        try (CloseableHttpClient client = HttpClients.createDefault()) {

            response = getResponse(client, this.serviceUrl, methodName, params);
            if(response==null) {
                response = "";
            }
            response = response.trim();
            // Unquoted error envelope: "{error_respone:X}" loses its prefix and final brace,
            // leaving "X" to be read as an ErrorResult.
            if (response.startsWith("{error_respone:")) {
                response = response.substring("{error_respone:".length());
                response = response.substring(0, response.length() - 1);
                ErrorResult error = (ErrorResult) SysUtils.fromJson(response, ErrorResult.class);
                throw new PsCoreRuntimeException(error.geterrMsg(), error.geterrCode());
            } else if (response.startsWith("{\"error_respone\":")) {
                response = response.substring("{\"error_respone\":".length());
                response = response.substring(0, response.length() - 1);
                ErrorResult error = (ErrorResult) SysUtils.fromJson(response, ErrorResult.class);
                throw new PsCoreRuntimeException(error.geterrMsg(), error.geterrCode());
            } else {
                Object result;
                // void yields "OK". DataPacket and String are parsed as JSON, so a String reply
                // arrives quoted. int uses parseInt and fails on non-numeric text. boolean is
                // false for anything but "true", ignoring case. Any other type, such as long,
                // Integer, BigDecimal or a list, is read as JSON into the declared type.
                if(cls.equals(void.class)){
                    result = "OK";
                }else if (DataPacket.class.isAssignableFrom(cls)) {
                    result = SysUtils.fromJson(response, cls);
                } else if (String.class.isAssignableFrom(cls)) {
                    result = SysUtils.fromJson(response, cls);
                } else if (int.class.isAssignableFrom(cls)) {
                    result = Integer.parseInt(response);
                } else if (boolean.class.isAssignableFrom(cls)) {
                    result = Boolean.parseBoolean(response);
                } else {
                    result = SysUtils.fromJson(response, cls);
                }
                return result;
            }

        } catch (PsCoreRuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new PsCoreRuntimeException(e);
        }
    }

    private String getResponse(HttpClient httpClient, String svrUrl, String methodName, Map<String, Object> params) throws IOException {
        List<BasicNameValuePair> data = new ArrayList<>();

        if(!svrUrl.endsWith("/")){
            svrUrl+="/";
        }
        svrUrl+=methodName;

        // Field order follows the map's key iteration order. Null becomes "", basic types use
        // ConvertUtils.basisToString, and a DataPacket sends its JSON text. A byte[] is
        // Base64-encoded, e.g. {1,2,3} gives "AQID", and any other value goes through
        // SysUtils.toJson.
        for (String name : params.keySet()) {
            Object value = params.get(name);
            if (value == null) {
                data.add(new BasicNameValuePair(name, ""));
            } else {
                if (ConvertUtils.isBasisClass(value.getClass())) {
                    String val = ConvertUtils.basisToString(value);
                    data.add(new BasicNameValuePair(name, val));
                } else if (value instanceof DataPacket) {
                    String val = ((DataPacket) value).getJsonText();
                    data.add(new BasicNameValuePair(name, val));
                } else if (value instanceof byte[]) {
                    data.add(new BasicNameValuePair(name, Base64.encodeBase64String((byte[]) value)));
                } else {
                    String val = SysUtils.toJson(value);
                    data.add(new BasicNameValuePair(name, val));
                }
            }
        }
        return request(httpClient, svrUrl, data);
    }

    /**
     * Logs the URL and every parameter value at debug level before sending.
     */
    private String request(HttpClient httpclient, String url, List<BasicNameValuePair> data) throws IOException {
        logger.debug("http service invoke url:" + url);
        for(BasicNameValuePair param:data){
            logger.debug("http service invoke param["+param.getName()+"]:" + param.getValue());
        }

        // 5000 ms each for connecting, reading the socket and waiting for a pooled connection.
        RequestConfig requestConfig = RequestConfig.custom()
                .setSocketTimeout(5000)
                .setConnectTimeout(5000)
                .setConnectionRequestTimeout(5000)
                .build();
        HttpPost httppost = new HttpPost(url);
        httppost.setConfig(requestConfig);
        // Form fields are URL-encoded as UTF-8.
        httppost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
        HttpResponse response = httpclient.execute(httppost);

        // Only 200 counts as success; any other code, including other 2xx codes such as 204,
        // raises an error carrying the code and reason phrase.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            throw new PsCoreRuntimeException("远程调用失败:[" + response.getStatusLine().getStatusCode() + "]" + response.getStatusLine().getReasonPhrase());
        }

        HttpEntity entity = response.getEntity();
        // The body is decoded as UTF-8 whatever charset the response declares; consumeContent then
        // releases the entity.
        String result = FileUtils.readTxtStream(entity.getContent(), "UTF-8");
        entity.consumeContent();
        logger.debug("http service invoke result:" + result);
        return result;
    }

}
