/*
 * Bridges the app's screens and the backend REST API, returning typed models, bitmaps or files, or
 * null when a call fails. Most public methods follow the same pattern. When the SharedInstance
 * mock flag is set they return a MockDataClient result, or null if no mock exists. Otherwise they
 * check connectivity, lazily configure the shared Spring rest template through setClient, set the
 * root URL and delegate to RestClient, catching RestClientException and returning null. Private
 * helpers choose which RestClient endpoint to call from the paging, date and search arguments that
 * are present, and decode image bytes into bitmaps. Multipart uploads go through OkHttp clients
 * built by setOkhttpClient, authenticated with the SharedInstance session id, and broadcast HTTP
 * 440 on the default EventBus.
 */
package com.telrevex.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChangeNotificationResponse;
import com.telrevex.models.ChangePasswd;
import com.telrevex.models.ChangePassword;
import com.telrevex.models.ChangeProfileData;
import com.telrevex.models.ChangeProfileResponse;
import com.telrevex.models.CommentRequest;
import com.telrevex.models.DeleteToken;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.Facilities;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FeedFavouriteResponse;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.ForgotPassword;
import com.telrevex.models.Lead;
import com.telrevex.models.Login;
import com.telrevex.models.LogoutResponse;
import com.telrevex.models.MessageResponseStatus;
import com.telrevex.models.Messages.GroupDetails;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.Notification;
import com.telrevex.models.NotificationResponse;
import com.telrevex.models.NotificationToken;
import com.telrevex.models.PostMediaObject;
import com.telrevex.models.Profile;
import com.telrevex.models.RoleUser;
import com.telrevex.models.Roles;
import com.telrevex.models.Status;
import com.telrevex.models.UploadAvatarResponse;
import com.telrevex.models.User;
import com.telrevex.models.VideoTagNew;
import com.telrevex.models.VideoTags;
import com.telrevex.models.Videos;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.networkutils.HttpUtils;
import com.telrevex.networkutils.OkHttpSocketFactory;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.ImageFilePath;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.http.client.HttpClient;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Data source that separates mock data and server data.
 */
@EBean
public class FNSDataSource {

	/** The mock data client. */
	@Bean
	MockDataClient mockDataClient;

	/** The rest client. */
	@RestService
	RestClient restClient;

	/** The Errhandler. */
	@Bean
	CustomResponseErrorHandler Errhandler;

	/** checkNetworkBean object. */
	@Bean
	CheckNetwork checkNetworkBean;

	/** The Http client. */
	HttpClient httpClient = null;

	private static final String TAG = "FNSDataSource";

	/**
	 * Extensions matched with String.contains, which takes a CharSequence, against content and
	 * file paths to choose JPEG over PNG encoding. The match is case-sensitive and may fall
	 * anywhere in the path, so a path ending in .JPG does not match and is PNG-encoded.
	 */
	private static final CharSequence JPG;
	private static final CharSequence JPEG;
	private static final CharSequence PNG;

	static {
		JPG = "jpg";
		JPEG = "jpeg";
		PNG = "png";
	}

	/**
	 * Instantiates a new fNS data source.
	 */
	public FNSDataSource() {
	}

	/**
	 * Creates the http client once and configures the rest template with it.
	 * 
	 * @return httpClient
	 */
	private Object setClient() throws OutOfMemoryError {

		// httpClient doubles as the one-time setup flag. The first call builds the client and
		// wires it, the timeouts and the error handler into the rest template; later calls skip
		// straight to the return. Callers treat a null return as a request timeout, and because
		// the field then stays null the next call tries the setup again.
		if (httpClient == null) {
			FNSLogger.i(SharedInstance.getTag(),
					"before new setClient");
			httpClient = HttpUtils.getNewHttpClient();

			// restClient is normally injected through @RestService; building RestClient_ from the
			// application context covers a null field, and it must exist before getRestTemplate is
			// called just below.
			if (restClient == null) {
				FNSLogger.i(SharedInstance.getTag(),
						"before new RestClient_");
				restClient = new RestClient_(FNSApplication.getInstance()
						.getApplicationContext());
			}

			// Swapping the request factory routes every RestClient call through httpClient, so the
			// timeouts set below apply to all of them.
			RestTemplate restTemplate = restClient.getRestTemplate();
			restTemplate
					.setRequestFactory(new HttpComponentsClientHttpRequestFactory(
							httpClient));

			// Errhandler is installed once here, on the first setClient call, and governs how
			// error responses surface for every later RestClient call.
			restTemplate.setErrorHandler(Errhandler);

			// Set the timeout in the restTemplate
			ClientHttpRequestFactory factory = restTemplate.getRequestFactory();
			// Connect and read timeouts are each 3 * 1000 = 3000 ms. The instanceof checks apply
			// them only for the two known factory types; any other factory keeps its own timeouts.
			int READ_TIMEOUT = 3 * 1000; // 3 sec timeout
			int CONNECTION_TIMEOUT = 3 * 1000; // 3 sec timeout
			if (factory instanceof HttpComponentsClientHttpRequestFactory) {
				HttpComponentsClientHttpRequestFactory advancedFactory = (HttpComponentsClientHttpRequestFactory) factory;
				advancedFactory.setConnectTimeout(CONNECTION_TIMEOUT);
				advancedFactory.setReadTimeout(READ_TIMEOUT);
			} else if (factory instanceof SimpleClientHttpRequestFactory) {
				SimpleClientHttpRequestFactory advancedFactory = (SimpleClientHttpRequestFactory) factory;
				advancedFactory.setConnectTimeout(CONNECTION_TIMEOUT);
				advancedFactory.setReadTimeout(READ_TIMEOUT);
			}

			HttpUtils.logToSDCard();

		}
		// Callers only compare this value with null; the requests themselves go through
		// restClient.
		return httpClient;
	}

	/**
	 * Do Login call. If mock session is on, then it will call the mock client
	 * or it will communicate with server
	 * 
	 * @param postData
	 *            object
	 * @return result Object
	 */
	public User doLogin(Login postData) throws NoNetConnectionException,
			HttpMessageConversionException, IOException {

		// Besides a null server result, this stays null when postData is null, when serialization
		// fails or when the rest call throws RestClientException, so callers must handle a null
		// User.
		User data = null;
		// The mock flag is read from the SharedInstance singleton on each call, so toggling it
		// takes effect at once and skips both the connectivity check and setClient.
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.doLogin();
		} else {
			// Connectivity is checked before setClient, so an offline device fails fast with
			// NoNetConnectionException without building the HTTP client.
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				// setClient must run before restClient is touched here, because it may be the step
				// that creates restClient and it installs the timeouts and error handler on first
				// use.
				Object resultCheck = setClient();
				if (resultCheck == null) {

					throw new IOException("Request timeout exception");
				} else if (postData != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						// The JSON string is discarded; the call makes an unserializable postData
						// raise JsonProcessingException, which is caught below, so no request is
						// sent and null is returned.
						mapper.writeValueAsString(postData);
						// The root URL is set on each call right before the endpoint method, so
						// the call targets the API host whatever root was set before.
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.loginCall(postData);
					} catch (JsonProcessingException e) {

						e.printStackTrace();
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/**
	 * Do Forgot Password call. If mock session is on, then it will call the
	 * mock client or it will communicate with server
	 * 
	 * @param postData
	 *            object
	 * @return result Object
	 */
	public ForgotPassword forgotPassword(ForgotPasswd postData)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {
		// Same flow as doLogin: a mock result in mock mode, otherwise the connectivity check,
		// setClient, the serialization probe and forgotPasswordCall; a null postData or a caught
		// exception yields null.
		ForgotPassword data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.forgotPassword();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else if (postData != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						mapper.writeValueAsString(postData);
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.forgotPasswordCall(postData);
					} catch (JsonProcessingException e) {

						e.printStackTrace();
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;
	}

	/**
	 * Do Change Password call. If mock session is on, then it will call the
	 * mock client or it will communicate with server
	 * 
	 * @param postData
	 *            object
	 * @return result Object
	 */
	public ChangePassword changePassword(ChangePasswd postData)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {
		// Same flow as doLogin with changePasswordCall; note the request type ChangePasswd and the
		// response type ChangePassword differ only by their last letters.
		ChangePassword data = null;
		if (SharedInstance.getInstance().isbMockData()) {

			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.changePassword();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else if (postData != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						mapper.writeValueAsString(postData);
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.changePasswordCall(postData);
					} catch (JsonProcessingException e) {

						e.printStackTrace();
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;
	}

	/**
	 * Do JoinUs call. If mock session is on, then it will call the mock client
	 * or it will communicate with server
	 * 
	 * @param postData
	 *            object
	 * @return result Object
	 */
	public Status joinUs(Lead postData) throws NoNetConnectionException,
			HttpMessageConversionException, IOException {
		// Sends the Lead through LeadsCall and returns the server Status, following the doLogin
		// flow, including null for a null postData.
		Status data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.joinUs();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else if (postData != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						mapper.writeValueAsString(postData);
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.LeadsCall(postData);
					} catch (JsonProcessingException e) {

						e.printStackTrace();
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;
	}

	/**
	 * Gets the Videos from the server or from the mock client. Mock Client will
	 * be called if mock data or temporary video mock data is set
	 * 
	 * @return Videos Object
	 */
	public Videos getVideos(String searchOrTagId, String pageNumId,
			String pageSizeId, boolean bSearchVideos)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		Videos data = null;

		// Either the global mock flag or the one-shot temporary video flag selects mock videos.
		// The temporary flag is cleared right after, so with only that flag set the first call
		// gets mock data and the next one goes to the server.
		if (SharedInstance.getInstance().isbMockData()
				|| SharedInstance.getInstance().isbTempVideoMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getVideos();
			SharedInstance.getInstance().setbTempVideoMockData(false);
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						// bSearchVideos fixes how searchOrTagId is read: as free search text for
						// searchVideos, or as a numeric tag id for getVideosList.
						if (bSearchVideos) {
							data = searchVideos(searchOrTagId, pageNumId,
									pageSizeId);
						} else {
							data = getVideosList(searchOrTagId, pageNumId,
									pageSizeId);
						}

					} catch (RestClientException e) {

						// RestClientException from either helper is swallowed and null returned,
						// while NumberFormatException from their parsing propagates as declared.
						e.printStackTrace();
					}
				}

			}
		}
		return data;

	}

	/**
	 * Gets the list of videos from server
	 * 
	 * @param tagId
	 * @param pageNumId
	 * @param pageSizeId
	 * @return Videos object
	 * @throws NumberFormatException
	 * @throws HttpMessageConversionException
	 * @throws RestClientException
	 */
	private Videos getVideosList(String tagId, String pageNumId,
			String pageSizeId) throws NumberFormatException,
			HttpMessageConversionException, RestClientException {

		Videos resultItems = null;

		// The paged call needs all three strings non-empty; with only tagId set the unpaged call
		// is used; a null or empty tagId sends no request and returns null. Example: tag 7, page
		// 2, size 10 goes to videosListPageCall; tag 7 with an empty page number goes to
		// videosListCall even if a size is given.
		if (tagId != null && !tagId.isEmpty() && pageNumId != null
				&& !pageNumId.isEmpty() && pageSizeId != null
				&& !pageSizeId.isEmpty()) {
			// The parsed ints are not sent; parsing makes a non-numeric tag, page or size throw
			// NumberFormatException before any request.
			int video = Integer.parseInt(tagId);
			int pageNum = Integer.parseInt(pageNumId);
			int pageSize = Integer.parseInt(pageSizeId);
			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_5");
			resultItems = restClient
					.videosListPageCall(tagId, pageNumId, pageSizeId);
		} else if (tagId != null && !tagId.isEmpty()) {
			int video = Integer.parseInt(tagId);

			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_6");
			resultItems = restClient.videosListCall(tagId);
		}

		return resultItems;
	}

	/**
	 * Search videos.
	 * 
	 * @param searchParam
	 *            the search param
	 * @param pageNumber
	 *            the page number
	 * @param pageSize
	 *            the page size
	 * @return the videos
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 */
	private Videos searchVideos(String searchParam, String pageNumber,
			String pageSize) throws NumberFormatException,
			HttpMessageConversionException {
		Videos rs = null;

		// Four cases by which strings are non-empty: text with both paging values goes to the
		// paged search; no text with both paging values to the paged listing; text with both
		// paging values empty to the plain search; every other mix to the unfiltered videosCall.
		// Example: text abc, page 1 and an empty size fall to the last case, which ignores the
		// text.
		if (searchParam != null && !searchParam.isEmpty() && pageNumber != null
				&& !pageNumber.isEmpty() && pageSize != null
				&& !pageSize.isEmpty()) {

			// As in getVideosList, parsing only checks that the paging strings are numeric; the
			// strings themselves are sent.
			int pageNum = Integer.parseInt(pageNumber);
			int pageSizeNo = Integer.parseInt(pageSize);

			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_1");
			rs = restClient.videosSearchPageCall(searchParam, pageNumber,
					pageSize);
		} else if ((searchParam == null || searchParam.isEmpty())
				&& pageNumber != null && !pageNumber.isEmpty()
				&& pageSize != null && !pageSize.isEmpty()) {

			int pageNum = Integer.parseInt(pageNumber);
			int pageSizeNo = Integer.parseInt(pageSize);

			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_2");
			rs = restClient.videosPageCall(pageNumber, pageSize);
		} else if ((searchParam != null && !searchParam.isEmpty())
				&& (pageNumber == null || pageNumber.isEmpty())
				&& (pageSize == null || pageSize.isEmpty())) {
			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_3");
			rs = restClient.videosSearchCall(searchParam);
		} else {
			FNSLogger.i(SharedInstance.getTag(),
					"InActiveUser -- FNSData_4");
			rs = restClient.videosCall();
		}
		return rs;
	}

	/**
	 * Gets the video tags by tag id, or the top tags when no id is given.
	 * 
	 * @param TagId
	 *            the tag id
	 * @return the video tags
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 *             Request timeout
	 */
	public VideoTags videosTagById(String TagId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {
		VideoTags data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.videosTagById(TagId);
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// A non-empty id asks for the tags following that tag and is parsed first,
						// so a non-numeric id throws NumberFormatException; null or empty asks for
						// the top tags.
						if (TagId != null && !TagId.isEmpty()) {
							int videoId = Integer.parseInt(TagId);
							data = restClient.videoTagsNextCall(TagId);
						} else {
							data = restClient.videoTagsTopCall();
						}

					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}

			}
		}
		return data;
	}

	/**
	 * Gets the top video tags.
	 * 
	 * @return the video tags
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 *             Request timeout
	 */
	public VideoTagNew videosTagsCallNew() throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {
		// Top tags in the VideoTagNew shape, from the mock client in mock mode or from the server;
		// a caught RestClientException gives null.
		VideoTagNew data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.videosTagCallNew();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.videoTagsTopCallNew();

					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return data;
	}

	/**
	 * Gets the my programs.
	 * 
	 * @return the my programs data
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 */
	public MyProgramsData getMyPrograms(String startDate, String endTill)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogsPrograms :: Inside datasource getPrograms");

		// Program list for a date window. The start and end strings go to the server unchanged, so
		// their format is the caller's concern; the tagged log lines mark which exit was taken.
		MyProgramsData data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getMyPrograms();
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				FNSLogger
						.i(SharedInstance.getTag(),
								"FNSSyncUpLogsPrograms :: Excp12");
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger
							.i(SharedInstance.getTag(),
									"FNSSyncUpLogsPrograms :: Excp11");
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.MyProgramsListCall(startDate, endTill);
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;

	}

	/**
	 * Gets the FNS programs.
	 * 
	 * @return the FNS programs data
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 */
	public FNSProgramsData getFNSPrograms(String startDate, String endTill)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogsPrograms :: Inside datasource getFNSPrograms");

		// Same flow as getMyPrograms but for FNSProgramsListCall; both date strings are passed
		// through unchanged.
		FNSProgramsData data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getFNSPrograms();
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				FNSLogger
						.i(SharedInstance.getTag(),
								"FNSSyncUpLogsFNSPrograms :: getFNSPrograms :: Excp12");
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger
							.i(SharedInstance.getTag(),
									"FNSSyncUpLogsFNSPrograms :: getFNSPrograms ::Excp11");
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.FNSProgramsListCall(startDate, endTill);
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;

	}

	/**
	 * Gets the profile.
	 * 
	 * @param userId
	 *            the user id
	 * @return the profile
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 *             Request timeout
	 */
	public Profile getProfile(String userId) throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {

		// The profile comes from getProfileData after the usual mock, connectivity and setClient
		// gates; userId is passed as given, without parsing.
		Profile data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getProfile();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = getProfileData(userId);

					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}

			}
		}
		return data;
	}

	/**
	 * Gets the Roles.
	 * 
	 * @return the active roles
	 * @throws NoNetConnectionException
	 *             the no net connection exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 * @throws IOException
	 *             Request timeout
	 */
	public Roles getActiveRoles() throws NoNetConnectionException,
			HttpMessageConversionException, IOException {

		// Active roles from the mock client or the server; a caught RestClientException gives
		// null.
		Roles data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getActiveRoles();
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.getActiveRoles();
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/**
	 * Gets the profile data.
	 * 
	 * @return the profile data
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 */
	private Profile getProfileData(String userId) throws NumberFormatException,
			HttpMessageConversionException {

		// The userId string goes unchanged into getProfileDataCall; RestClientException propagates
		// to getProfile, which catches it.
		return restClient.getProfileDataCall(userId);
	}

	/**
	 * Change profile data.
	 * 
	 * @return the profile data
	 * @throws NumberFormatException
	 *             the number format exception
	 * @throws HttpMessageConversionException
	 *             the http message conversion exception
	 */
	private Profile changeProfileData(String userId)
			throws NumberFormatException, HttpMessageConversionException {
		return restClient.getProfileDataCall(userId);
	}

	/**
	 * Mock mode returns null because there is no mock image. Decoding failures are already turned
	 * into null by getImageData, so beyond being offline only a null setClient result throws, as
	 * IOException.
	 */
	public Bitmap getProfileImageData(String userId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {
		Bitmap returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						FNSLogger.i(SharedInstance.getTag(),"Before Image Download");
						returnBitMap = getImageData(userId);
						FNSLogger.i(SharedInstance.getTag(),"After Image Download");
					}

					catch (RestClientException e) {
						e.printStackTrace();
					}

				}

			}
		}
		return returnBitMap;
	}


	/**
	 * Unlike getProfileImageData, a null setClient result is only logged and gives null instead of
	 * an IOException; only being offline throws.
	 */
	public Bitmap getUserProfileImageData(String userId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException {
		Bitmap returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else { Object resultCheck = setClient();
				if (resultCheck != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						returnBitMap = getFeedUserImageData(userId);

					} catch (RestClientException e) {
						e.printStackTrace();
					}

				} else {
					FNSLogger.i(SharedInstance.getTag(), "Error");
				}
			}
		}
		return returnBitMap;
	}

	/**
	 * Same null-tolerant pattern as getUserProfileImageData, for the thumbnail of one media item
	 * of a feed post; both ids are passed as strings.
	 */
	public Bitmap getMediaFeedsThumbnail(String feedId, String mediaId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException {
		Bitmap returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else { Object resultCheck = setClient();
				if (resultCheck != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						returnBitMap = getFeedsMediaImageThumbnail(feedId, mediaId);

					} catch (RestClientException e) {
						e.printStackTrace();
					}

				} else {
					FNSLogger.i(SharedInstance.getTag(), "Error");
				}
			}
		}
		return returnBitMap;
	}

	private Bitmap getImageData(String userId) throws NumberFormatException,
			HttpMessageConversionException {
		// Catching OutOfMemoryError together with Exception turns a huge image or a null byte
		// array, which fails on length, into null instead of a crash.
		// BitmapFactory.decodeByteArray also returns null for bytes it cannot decode, and the size
		// log still runs in that case.
		Bitmap myBitmap = null;
		try {
			byte[] imageData = restClient.getProfileImageDataCall(userId);
			myBitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
			FNSLogger.i(SharedInstance.getTag(),"Image Download Data Size - " + imageData.length);
		} catch (OutOfMemoryError | Exception e) {
			myBitmap = null;
		}
		return myBitmap;
	}

	public RoleUser getFeedsUsers(String query, String roleId)
			throws NumberFormatException, NoNetConnectionException,
			HttpMessageConversionException, IOException {
		RoleUser data = null;
		// A null query becomes an empty string before anything else, so the rest call never gets a
		// null query.
		if (query == null) {
			query = "";
		}
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getRoleUser();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// A non-empty roleId must be numeric, or NumberFormatException propagates,
						// and narrows the user search to that role; otherwise the search is by
						// query alone.
						if (roleId != null && !roleId.isEmpty()) {
							int roleUser = Integer.parseInt(roleId);
							data = restClient.getRoleBasedUser(roleId, query);
						} else {
							data = restClient.getSearchBasedUser(query);
						}
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;

	}

	public MessageUsers getMessagesUsers(String query, String roleId)
			throws NumberFormatException, NoNetConnectionException, IOException {
		MessageUsers data = null;
		// Same null-query rule as getFeedsUsers; the empty string then goes to the role or search
		// call for messaging users.
		if (query == null) {
			query = "";
		}
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getMessagesUser();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// A non-empty roleId is parsed only as a numeric check and then sent as
						// the original string; an empty or null roleId searches by query alone.
						if (roleId != null && !roleId.isEmpty()) {
							int roleUser = Integer.parseInt(roleId);
							data = restClient.getMessagesUserRole(roleId, query);
						} else {
							data = restClient.getMessagesUserSearch(query);
						}
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;

	}

	public ChangeProfileResponse changeProfileData(ChangeProfileData postData)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		// Mock mode returns null. Unlike doLogin there is no serialization probe or null check on
		// postData; it goes straight to changeProfileDataCall.
		ChangeProfileResponse data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.changeProfileDataCall(postData);

					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}

			}
		}
		return data;
	}

	public LogoutResponse logOut() throws NoNetConnectionException,
			HttpMessageConversionException, IOException {

		// Takes no arguments and sends none from here; mock mode returns null.
		LogoutResponse data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.logOutCall();

					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}

			}
		}
		return data;
	}

	public NotificationResponse getNotification()
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {

		// Reads the current notification setting from the server; mock mode returns null.
		NotificationResponse data = null;
		if (SharedInstance.getInstance().isbMockData()) {

			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.getNotificationStatusCall();
					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}

			}
		}
		return data;
	}

	public ChangeNotificationResponse changeNotificationStatus(
			Notification postData) throws NoNetConnectionException,
			HttpMessageConversionException, IOException {

		// Sends the Notification body as given, with no null check; mock mode returns null.
		ChangeNotificationResponse data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.changeNotificationStatusCall(postData);

					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}

			}
		}
		return data;
	}

	public Status postFeedComment(int feedId, CommentRequest postData)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {
		// feedId is already an int, so there is no parsing step; mock mode returns
		// mockDataClient.postFeedComment().
		Status data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.postFeedComment();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.postFeedComment(feedId, postData);

					} catch (RestClientException e) {

						e.printStackTrace();
					}

				}
			}
		}
		return data;
	}

	/**
	 * Do Marketing Notify call. If mock session is on, then it will call the
	 * mock client or it will communicate with server
	 * 
	 * @param postData
	 *            object
	 * @return result Object
	 */
	public ForgotPassword callMarketingNotify(ForgotPasswd postData)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {
		// Reuses the ForgotPasswd and ForgotPassword types as request and response, with the
		// forgotPassword flow, including null when postData is null.
		ForgotPassword data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.callMarketingNotify();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else if (postData != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						mapper.writeValueAsString(postData);
						restClient.setRootUrl("https://api.portal.example");
						data = restClient.callMarketingNotify(postData);
					} catch (JsonProcessingException e) {
						e.printStackTrace();
					} catch (RestClientException e) {
						e.printStackTrace();
					}

				}
			}

		}
		return data;
	}

	private Bitmap getFeedUserImageData(String userId)
			throws NumberFormatException, HttpMessageConversionException {
		// Same decoding contract as getImageData: any exception or out-of-memory error, including
		// a null byte array, yields null.
		Bitmap myBitmap = null;
		try {
			byte[] imageData = restClient.getFeedsUserImageDataCall(userId);
			myBitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
		} catch (OutOfMemoryError | Exception e) {
		}
		return myBitmap;
	}

	private Bitmap getFeedsMediaImageThumbnail(String feedId, String mediaId)
			throws NumberFormatException, HttpMessageConversionException {
		// Same decoding contract as getImageData, for a feed media thumbnail addressed by feed and
		// media id.
		Bitmap myBitmap = null;
		try {
			byte[] imageData = restClient.getFeedsMediaImageThumbnail(feedId,
					mediaId);
			myBitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
		} catch (OutOfMemoryError | Exception e) {
		}
		return myBitmap;
	}

	public Constants.UploadAvatarEnum uploadProfileImageData(String userId,
			Bitmap bitmap) throws NoNetConnectionException,
			FileNotFoundException, HttpMessageConversionException, IOException {

		// Only CHANGED is ever produced here; every other outcome returns null.
		Constants.UploadAvatarEnum uploadAvatarResponseEnum = null;
		UploadAvatarResponse data = null;

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// bitmap must be non-null: it is compressed to PNG at quality 100 before the mock and
		// network checks, so a null bitmap throws NullPointerException even in mock mode.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byte_arr = stream.toByteArray();

		LinkedMultiValueMap<String, Object> formData = new LinkedMultiValueMap<String, Object>();
		ByteArrayOutputStream baos = new ByteArrayOutputStream(byte_arr.length);
		baos.write(byte_arr, 0, byte_arr.length);
		ArrayList listTobeAdded = new ArrayList<>();
		ArrayList postedFileObj = null;
		listTobeAdded.add(baos);
		postedFileObj = listTobeAdded;
		formData.put("file",postedFileObj);

		HttpHeaders requestHeaders = new HttpHeaders();
		HttpEntity<?> entity = new HttpEntity<Object>(formData);

		// parts is the multipart map passed to uploadProfileImageData: a name field, a generated
		// file name, and then the PNG bytes under the same file key, so file holds two values in
		// insertion order.
		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
		parts.add("name", "file");
		parts.add("file", "Photo_"+System.currentTimeMillis()+".png");

		// Overriding getFilename gives the resource a file name, so the bytes are written as a
		// file part rather than as a plain field.
		ByteArrayResource contentsAsResource = new ByteArrayResource(byte_arr) {
			@Override
			public String getFilename() {
				return "somefile.txt";
			}
		};
		parts.add("file", contentsAsResource);

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {

					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = restClient.uploadProfileImageData(userId,parts);
					} catch (RestClientException e) {

						e.printStackTrace();
					}
					// Only a response status of exactly 502 maps to CHANGED; any other status, a
					// null status, a null body, a caught RestClientException or mock mode returns
					// null.
					if (data != null && data.getStatus() != null) {

						int status = data.getStatus();
						if (status == 502) {
							uploadAvatarResponseEnum = Constants.UploadAvatarEnum.CHANGED;
						}
					}

				}

			}
		}
		return uploadAvatarResponseEnum;
	}


	/**
	 * Uploads the avatar with OkHttp instead of the rest template: there is no mock or
	 * connectivity check, and an IOException from execute propagates. The bytes are PNG-encoded,
	 * the quality being ignored for PNG, and labelled with a .jpg name and image/jpeg type.
	 */
	public Status handleImageUploadThroughOkHttpCall(String userId,Bitmap bitmap) throws IOException {
		Status resultStatus = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
		byte[] bitmapdata = bos.toByteArray();

		RequestBody formBody =  new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bitmapdata)).build();

		String  url = "https://api.portal.example/api/users/"+userId+"/avatar";
		FNSLogger.i(SharedInstance.getTag(),"Profile picture Avtar "+url);
		// The session check follows the body build: login details with a non-empty session id must
		// exist, since the sessionId header is read from them; otherwise null is returned without
		// a request.
		if (SharedInstance.getInstance().getLoginDetails()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				.isEmpty()) {
			return null;
		}
		FNSLogger.i("URL", url+"<---");
		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
				.addHeader("sessionId", SharedInstance.getInstance()
						.getLoginDetails().getSessionId())
				.addHeader("appkey", "YOUR_APP_KEY")
				.build();
		// A fresh client with 60-second connect, read and write timeouts is built for each upload.
		OkHttpClient client = setOkhttpClient(60,"SECONDS");

		Response response = null;
		FNSLogger.i(SharedInstance.getTag(),
				"Profile Avtar before image server call "+response);
		response = client.newCall(request).execute();
		FNSLogger.i(SharedInstance.getTag(),
				"Profile Avtar after image server call "+ response);

		// Success parses the JSON body into a Status; HTTP 440 is broadcast on the default
		// EventBus as ExceptionHandlerEvent with code 440 and leaves the result null, as do all
		// other failures. The response is closed on every path that reaches the end.
		if (response != null
				&& response.isSuccessful()) {
			String resultData = response.body().string();
			resultStatus =	getResultStatus(resultData);
			FNSLogger.i("resultData_FNSDataSource", resultData);

			FNSLogger.i("resultStatus_FNSDataSource", resultStatus + "");
		}
		else if(response != null && response
					.code() == 440){
				FNSLogger.i(SharedInstance.getTag(), "SessionExpired--handleImageUploadThroughOkHttpCall_1()");
				EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
		}
		if (response != null) {
			response.close();
		}
		return resultStatus;


	}




	/**
	 * pageNum is forwarded as the page size. Mock mode returns null. Only RestClientException is
	 * caught, so a null query or start date that reaches getFacilitiesFeedsData throws
	 * NullPointerException to the caller, unlike getFacilitySearchFeeds.
	 */
	public FNSFeeds getFacilityFeeds(int pageNo, int pageNum, String query,
			String startDate, String endTill) throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {

		FNSFeeds data = null;
		FNSLogger.i(SharedInstance.getTag(),
				"Feeds :: FNSData Source :: Enter getFaciltyFeedspageNo = "
						+ pageNo + " pageSize = " + pageNum + " startDate = "
						+ startDate + " entTill = " + endTill);
		FNSLogger.i(SharedInstance.getTag(),
				"FNSSyncUpLogs :: datasource :: getFacilityFeeds called");
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						FNSLogger.i(SharedInstance.getTag(),
								"FNS :: before getFacilitiesFeedsData() called. - server call");
						data = getFacilitiesFeedsData(pageNo, pageNum, query,
								startDate, endTill);
						FNSLogger.i(SharedInstance.getTag(),
								"FNS :: after getFacilitiesFeedsData() called. - server call");
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return data;
	}

	/**
	 * Same request path as getFacilityFeeds, but NullPointerException is also caught, so null
	 * query or date arguments give null instead of an exception.
	 */
	public FNSFeeds getFacilitySearchFeeds(int pageNo, int pageNum,
			String query, String startDate, String endTill)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		FNSFeeds data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						data = getFacilitiesFeedsData(pageNo, pageNum, query,
								startDate, endTill);

					} catch (RestClientException | NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return data;
	}

	public FeedsComments getFeedsComments(int feedId, int pageNo, int pageSize)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		FeedsComments data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
			data = mockDataClient.getFeedsComments();
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// The overload is picked by which paging values are positive. Example:
						// page 3 with size 0 calls getFeedCommentsNo(feedId, 3); both zero or
						// negative call getFeedComments with no paging.
						if (pageNo > 0 && pageSize > 0) {
							data = restClient
									.getFeedCommentsAll(feedId, pageNo, pageSize);
						} else if (pageNo > 0) {
							data = restClient.getFeedCommentsNo(feedId, pageNo);
						} else if (pageSize > 0) {
							data = restClient.getFeedCommentsSize(feedId, pageSize);
						} else {
							data = restClient.getFeedComments(feedId);
						}
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;

	}

	private FNSFeeds getFacilitiesFeedsData(int pageNo, int pageSize,
			String query, String startDate, String endTill)
			throws NumberFormatException, HttpMessageConversionException {

		FNSFeeds facilityFeedsData;

		// Ten ordered cases, first match wins: query with start date, narrowed by which paging
		// values are positive; end date with both paging values; query alone, paging passed even
		// when zero; start date with both paging values; then paging alone; else no filters. query
		// must not be null, and neither must startDate when query is non-empty. Example: page 2,
		// size 10, empty query and start date, non-empty endTill takes the fourth case.
		if (pageNo > 0 && pageSize > 0 && !query.equalsIgnoreCase("")
				&& !startDate.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsPgNoPgSzQSFCall(
					pageNo, pageSize, query, startDate);
		} else if (pageSize > 0 && !query.equalsIgnoreCase("")
				&& !startDate.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsPgSzQSFCall(
					pageSize, query, startDate);
		} else if (pageNo > 0 && !query.equalsIgnoreCase("")
				&& !startDate.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsPgNoQSFCall(pageNo,
					query, startDate);
		} else if (pageNo > 0 && pageSize > 0 && endTill != null
				&& !endTill.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsPgNoPgSzETCall(
					endTill, pageNo, pageSize);
		} else if (!query.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsSearchDataCall(
					pageNo, pageSize, query);
		} else if (pageNo > 0 && pageSize > 0 && startDate != null
				&& !startDate.equalsIgnoreCase("")) {
			facilityFeedsData = restClient.getFacilityFeedsSDateDataCall(
					pageNo, pageSize, startDate);
		} else if (pageNo > 0 && pageSize > 0) {
			facilityFeedsData = restClient.getFacilityFeedsDataPgNoPgSzCall(
					pageNo, pageSize);
		} else if (pageNo > 0) {
			facilityFeedsData = restClient.getFacilityFeedsDataPgNoCall(pageNo);
		} else if (pageSize > 0) {
			facilityFeedsData = restClient.getFacilityFeedsDataPgSzCall(pageSize);
		} else {
			facilityFeedsData = restClient.getFacilityFeedsCall();
		}
		return facilityFeedsData;
	}

	public FeedFavouriteResponse setFeedFavouriteProperty(int feedId,
			boolean isFavourite) throws NoNetConnectionException,
			HeadersNullException, DataNullException, JSONException,
			HttpMessageConversionException, IOException {

		FeedFavouriteResponse feedFavouriteResposne = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						// The body is a JSON string such as {"mark":true} for isFavourite true.
						// JSONException from put is declared rather than caught, and mock mode
						// returns null.
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("mark", isFavourite);
						restClient.setRootUrl("https://api.portal.example");

						feedFavouriteResposne = restClient
								.setFeedFavouriteProperty(feedId,
										jsonObject.toString());
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return feedFavouriteResposne;
	}

	public Bitmap getFeedPostMediaImageData(int feedId, int thumbnailId)
			throws NoNetConnectionException, HttpMessageConversionException {
		// Same null-tolerant pattern as getUserProfileImageData; thumbnailId selects the media
		// item of the feed post.
		Bitmap returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else { Object resultCheck = setClient();
				if (resultCheck != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						returnBitMap = getPostFeedImageData(feedId, thumbnailId);

					} catch (RestClientException e) {
						e.printStackTrace();
					}

				} else {
					FNSLogger.i(SharedInstance.getTag(), "Error");
				}
			}
		}
		return returnBitMap;
	}

	private Bitmap getPostFeedImageData(int feedId, int thumbnailId)
			throws NumberFormatException, HttpMessageConversionException {
		// Same decoding contract as getImageData; the bytes come from the same endpoint that
		// getPostFeedVideoData saves as video.
		Bitmap myBitmap = null;
		try {
			byte[] imageData = restClient.getFeedPostMediaData(feedId,
					thumbnailId);
			myBitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
		} catch (OutOfMemoryError | Exception e) {

		}
		return myBitmap;
	}

	public File getFeedPostMediaVideoData(int feedId, int thumbnailId)
			throws NoNetConnectionException, HttpMessageConversionException {
		// Null in mock mode, when setClient returns null, on a caught RestClientException, or when
		// getPostFeedVideoData cannot write the file.
		File returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else { Object resultCheck = setClient();
				if (resultCheck != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						returnBitMap = getPostFeedVideoData(feedId, thumbnailId);

					} catch (RestClientException e) {
						e.printStackTrace();
					}

				} else {
					FNSLogger.i(SharedInstance.getTag(), "Error");
				}
			}
		}
		return returnBitMap;
	}

	private File getPostFeedVideoData(int feedId, int thumbnailId)
			throws NumberFormatException, HttpMessageConversionException {

		// External storage root, then FNS, the feed id, the media id and a time-stamped name.
		// Example: feedId 12 and thumbnailId 3 give root/FNS/12/3/video_millis.mp4, so each
		// download of the same media makes a new file.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/FNS/" + String.valueOf(feedId) + "/"
				+ String.valueOf(thumbnailId) + "/video_" + System.currentTimeMillis()
				+ ".mp4");

		FileOutputStream out = null;
		try {
			// Directories are created before the fetch, but the file only once the bytes arrive,
			// so a RestClientException from the fetch leaves no file and propagates to
			// getFeedPostMediaVideoData.
			file.getParentFile().mkdirs();
			byte[] videoData = restClient.getFeedPostMediaData(feedId,
					thumbnailId);
			out = new FileOutputStream(file);
			out.write(videoData);
			out.close();
		} catch (OutOfMemoryError | FileNotFoundException e) {
			file.delete();
			file = null;
		} catch (IOException e) {
			file.delete();
			file = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public MyFeeds getMyFeeds(int pageNo, int pageNum, String startDate,
			String endTill) throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {

		MyFeeds data = null;

		FNSLogger.i(SharedInstance.getTag(),
				"jsonresponse = startDate " + startDate + " endTill " + endTill);

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						// pageNum is forwarded as the page size; the first post's content is
						// logged only when the list is non-empty.
						data = getMyFeedsData(pageNo, pageNum, startDate,
								endTill);
						if (data != null && data.getPosts() != null && !data.getPosts().isEmpty()) {
							FNSLogger.i(SharedInstance.getTag(),
									"jsonresponse data== " + data.getPosts().get(0).getContent());
						}
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	private MyFeeds getMyFeedsData(int pageNo, int pageSize, String startDate,
			String endTill) throws NumberFormatException,
			HttpMessageConversionException {

		MyFeeds myFeedsData;

		// Ordered cases where start date outranks end date. Under startDate, both paging values
		// beat size alone, which beats number alone; under endTill, number alone beats size alone.
		// Without dates: both, number, size, none. All checks are null-safe. Example: empty
		// startDate, non-empty endTill, page 0, size 20 gives getFeedsPgSzET(endTill, 20).
		if (startDate != null && !startDate.equalsIgnoreCase("") && pageNo > 0
				&& pageSize > 0) {
			myFeedsData = restClient.getFeedsPgNoPgSzSF(startDate, pageNo,
					pageSize);
		} else if (startDate != null && !startDate.equalsIgnoreCase("")
				&& pageSize > 0) {
			myFeedsData = restClient.getFeedsPgSzSF(pageSize, startDate);
		} else if (startDate != null && !startDate.equalsIgnoreCase("")
				&& pageNo > 0) {
			myFeedsData = restClient.getFeedsPgNoSF(pageNo, startDate);
		} else if (endTill != null && !endTill.equalsIgnoreCase("")
				&& pageNo > 0 && pageSize > 0) {
			myFeedsData = restClient.getFeedsPgNoPgSzET(endTill, pageNo,
					pageSize);
		} else if (endTill != null && !endTill.equalsIgnoreCase("") && pageNo > 0) {
			myFeedsData = restClient.getFeedsPgNoET(endTill, pageNo);
		} else if (endTill != null && !endTill.equalsIgnoreCase("")
				&& pageSize > 0) {
			myFeedsData = restClient.getFeedsPgSzET(endTill, pageSize);
		}

		else if (pageNo > 0 && pageSize > 0) {
			myFeedsData = restClient.getFeedsPgNoPgSz(pageNo, pageSize);
		} else if (pageNo > 0) {
			myFeedsData = restClient.getFeedsPgNo(pageNo);
		} else if (pageSize > 0) {
			myFeedsData = restClient.getFeedsPgSz(pageSize);
		} else {
			myFeedsData = restClient.getFeeds();
		}
		return myFeedsData;
	}


	/**
	 * With a bitmap, it is sent as a file part and the post JSON in a postData header; without
	 * one, the JSON goes both as a postData form field and as the header. Both branches return
	 * null without a session id.
	 */
	public Status uploadFeedPostThroughOkHttpCall(Bitmap bitmap,String feedPost) throws IOException {
		Status resultStatus = null;
		String url = "https://api.portal.example/api/feeds";

		if (bitmap != null) {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
			byte[] bitmapdata = bos.toByteArray();

			RequestBody formBody =  new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("file", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bitmapdata)).build();


			FNSLogger.i("URL", url+"<---");
			if (SharedInstance.getInstance().getLoginDetails()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					.isEmpty()) {
				return null;
			}
			Request request = new Request.Builder()
					.url(url)
					.post(formBody)
					.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
					.addHeader("sessionId", SharedInstance.getInstance()
							.getLoginDetails().getSessionId())
					.addHeader("appkey", "YOUR_APP_KEY")
					.addHeader("postData", feedPost)
					.build();
			// IOException is logged and rethrown, so the caller sees network failures in this
			// branch.
			try {
				OkHttpClient client = setOkhttpClient(60, "SECONDS");
				Response response = client.newCall(request).execute();
				if (response != null && response.isSuccessful()) {

					String resultData = response.body().string();

					resultStatus = getResultStatus(resultData);

				} else if (response != null && response.code() == 440) {
					FNSLogger.i(SharedInstance.getTag(), "SessionExpired--uploadFeedPostThroughOkHttpCall()");
					EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
				}
				if (response != null) {
					response.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		} else {
			// Text-only post: the form field and the header both carry feedPost.
			RequestBody formBody =  new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("postData",feedPost).build();

			if (SharedInstance.getInstance().getLoginDetails()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId().isEmpty()) {
				return null;
			}
			Request request = new Request.Builder()
					.url(url)
					.post(formBody)
					.addHeader("content-type","application/json")
					.addHeader("sessionId", SharedInstance.getInstance()
							.getLoginDetails().getSessionId())
					.addHeader("appkey", "YOUR_APP_KEY")
					.addHeader("postData",feedPost)
					.build();
			try {
				OkHttpClient client = setOkhttpClient(60, "SECONDS");
				Response response = client.newCall(request).execute();
				if (response != null
						&& response.isSuccessful()) {
					String resultData = response.body().string();
					resultStatus =	getResultStatus(resultData);
					Log.i("postJSONRequestResponse",resultData);

				}
				else if(response != null && response
						.code() == 440){
					FNSLogger.i(SharedInstance.getTag(), "SessionExpired--uploadFeedPostThroughOkHttpCall2()");
					EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
				}
				if (response != null) {
					response.close();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				FNSLogger.e("FNSDataSource",e.getMessage());
			}

		}
		return resultStatus;

	}


	/**
	 * Never returns null: a malformed body or a missing key is logged and gives a Status holding
	 * whatever was set before the failure. Example: a body with status but no message gives a
	 * Status with only status set. Android's getString turns a numeric status such as 200 into the
	 * text 200.
	 */
	private Status getResultStatus(String resultData) {
		FNSLogger.i(SharedInstance.getTag(),
				"uploadFeedPostThroughOkHttpCall()- Inside getResultStatus()-->"
						+ resultData);

		Status resultStatus = new Status();


		try {
			JSONObject jObjResult= new JSONObject(resultData);
			resultStatus.setStatus(jObjResult.getString("status"));
			resultStatus.setMessage(jObjResult.getString("message"));
		} catch (JSONException e1) {
			e1.printStackTrace();

		}
		return resultStatus;
	}

	/**
	 * Same contract as getResultStatus, with id required and conversationId optional; an absent
	 * conversationId becomes an empty string so callers can test it without a null check. A
	 * missing id skips everything after it, leaving conversationId unset.
	 */
	private MessageResponseStatus getPostMessageResultStatus(String resultData) {
		MessageResponseStatus resultStatus = new MessageResponseStatus();

		try {
			JSONObject jObjResult = new JSONObject(resultData);
			resultStatus.setStatus(jObjResult.getString("status"));
			resultStatus.setMessage(jObjResult.getString("message"));
			resultStatus.setId(jObjResult.getString("id"));
			if (jObjResult.has("conversationId")) {
				resultStatus.setConversationId(jObjResult.getString("conversationId"));
			}else {
				resultStatus.setConversationId("");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();

		}
		return resultStatus;
	}


	public Status uploadFeedPostThroughOkHttpCall(String filePath,
			String feedPost) throws IOException {


		byte[] bitmapdata = null;
		Status resultStatus = null;
		// The whole file is read into memory; if that yields null nothing is sent and null
		// returned, before the session check.
		bitmapdata = Utilities.getByteArrayFromFile(filePath);

		if (bitmapdata != null) {
			// Video bytes go under the file part with a time-stamped .mp4 name and
			// application/octet-stream type, with the post JSON in the postData header.
			RequestBody formBody =  new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("file", "video_" + System.currentTimeMillis() + ".mp4", RequestBody.create(MediaType.parse("application/octet-stream"), bitmapdata)).build();
			String url = "https://api.portal.example/api/feeds";

			FNSLogger.i("URL", url+"<---");

			if (SharedInstance.getInstance().getLoginDetails()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					.isEmpty()) {
				return null;
			}
			Request request = new Request.Builder()
					.url(url)
					.post(formBody)
					.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
					.addHeader("sessionId", SharedInstance.getInstance()
							.getLoginDetails().getSessionId())
					.addHeader("appkey", "YOUR_APP_KEY")
					.addHeader("postData",feedPost)
					.build();
			try {
				OkHttpClient client = setOkhttpClient(60, "SECONDS");
				Response response = client.newCall(request).execute();
				if (response != null
						&& response.isSuccessful()) {
					String resultData = response.body().string();
					resultStatus =	getResultStatus(resultData);

					Log.i("postVideoResp:-->",resultData);

				}
				else if(response != null && response
						.code() == 440){
					FNSLogger.i(SharedInstance.getTag(), "SessionExpired--uploadFeedPostThroughOkHttpCall_3()");
					EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
				}
				if (response != null) {
					response.close();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				FNSLogger.e("FNSDataSource",e.getMessage());
			}

		}

		return resultStatus;
	}


	/**
	 *
	 * @param postMediaObjectList
	 * @param feedPost
	 * @return Status object of upload operation
	 */
	public Status uploadFeedPostThroughOkHttpCall(ArrayList<PostMediaObject> postMediaObjectList, String feedPost) throws IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"Inside uploadFeedPostThroughOkHttpCall()");

		Status resultStatus = null;
		byte[] bitmapdata = null;
		String url = "https://api.portal.example/api/feeds";



		//using this will remove the need of creating dummy request body
		MultipartBody.Builder requestPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		// Each media item becomes a part named file plus its list index. Example: image, video,
		// image give file0, file1, file2; a video whose bytes cannot be read is skipped but keeps
		// its index, so the next part is still file2.
		if (postMediaObjectList != null && postMediaObjectList.size() > 0) {

			for (int i=0;i<postMediaObjectList.size();i++) {
				PostMediaObject postMediaObject = postMediaObjectList.get(i);
				if ((postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.IMAGE)){

					Bitmap bitmap = null;
					ByteArrayOutputStream bos = null;
					// The extension test only chooses JPEG or PNG encoding of the thumbnail
					// bitmap; the part is labelled image/jpeg with a .jpg name either way.
					if (postMediaObject.getContentPath().contains(JPG)
							|| postMediaObject.getContentPath().contains(JPEG))
					{

						bitmap = postMediaObject.getThumbnailBitmap();
						bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					} else {
						bitmap = postMediaObject.getThumbnailBitmap();
						bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					}
					// An image whose bytes cannot be copied out aborts the whole upload with null
					// before any request is built, whereas an unreadable video only drops that
					// part.
					try {
						bitmapdata = bos.toByteArray();
					} catch (OutOfMemoryError e) {
						bitmapdata = null;
					}
					if (bitmapdata == null) {
						return resultStatus;
					}

					FNSLogger.i(SharedInstance.getTag(),
							"uploadFeedPostThroughOkHttpCall()- addFormDataPart for image");
					if (bitmapdata != null) {
						requestPartBuilder.addFormDataPart("file" + i,
								"image_" + System.currentTimeMillis() + ".jpg",
								RequestBody.create(MediaType.parse("image/jpeg"),
										bitmapdata));
					}
				}  else if((postMediaObject.getMediaType() == PostMediaObject.MEDIATYPE.VIDEO)){
					bitmapdata = null;
					bitmapdata = Utilities.getByteArrayFromFile(postMediaObject.getContentPath());

					FNSLogger.i(SharedInstance.getTag(),
							"uploadFeedPostThroughOkHttpCall()- addFormDataPart for video");
					if (bitmapdata != null) {
						requestPartBuilder.addFormDataPart("file"+i,
								"video_" + System.currentTimeMillis() + ".mp4",
								RequestBody.create(
										MediaType.parse(
												"application/octet-stream"),
										bitmapdata));
					}

				}


			}

		}


		FNSLogger.i(SharedInstance.getTag(),
				"uploadFeedPostThroughOkHttpCall()- forming request body");
		// With a null or empty list the builder has no parts, and OkHttp's
		// MultipartBody.Builder.build throws IllegalStateException, so callers must pass at least
		// one media item.
		MultipartBody requestBody = requestPartBuilder.build();

		FNSLogger.i(SharedInstance.getTag(),
				"uploadFeedPostThroughOkHttpCall()- url"+url);

		if (SharedInstance.getInstance().getLoginDetails()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				.isEmpty()) {
			return null;
		}
		Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
				.addHeader("sessionId", SharedInstance.getInstance()
						.getLoginDetails().getSessionId())
				.addHeader("appkey", "YOUR_APP_KEY")
				.addHeader("postData",feedPost)
				.build();

		FNSLogger.i(SharedInstance.getTag()
				,"Request-body"+request.body().toString());
		// Asking for the content length makes OkHttp compute the multipart size, which can throw
		// IOException, hence the local catch.
		try {
			FNSLogger.i(SharedInstance.getTag()
					,"Request-ContentLength"+request.body().contentLength());
		} catch (IOException e) {
			e.printStackTrace();
		}

		FNSLogger.i(SharedInstance.getTag(),
				"uploadFeedPostThroughOkHttpCall()- request created-->fire a call");
		FNSLogger.i(SharedInstance.getTag(),"TimeStamp : Before request-"+Utilities.getCurrentTimeStamp());
		// Thirty-minute connect, read and write timeouts for multi-media posts, against 60 seconds
		// for single uploads.
		OkHttpClient client = setOkhttpClient(30,"MINUTES");
		Response response = client.newCall(request).execute();
		FNSLogger.i(SharedInstance.getTag(),"TimeStamp : After request-"+Utilities.getCurrentTimeStamp());

		if (response != null
				&& response.isSuccessful()) {

			String resultData = response.body().string();
			resultStatus =	getResultStatus(resultData);
		}
		else if(response != null && response
					.code() == 440){
				// Unlike the other uploads, a 440 here also returns a Status whose status is 440,
				// so the caller can react without listening for the event.
				resultStatus = new Status();
				resultStatus.setStatus("440");
				FNSLogger.i(SharedInstance.getTag(), "SessionExpired--uploadFeedPostThroughOkHttpCall_4()");
				EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
		}
		if (response != null) {
			response.close();
		}

		return resultStatus;
	}


	public FavoritesFeeds getFavoritesFeeds(int pageNo, int pageNum, String query,
			String startDate, String endTill) throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {

		FavoritesFeeds data = null;
		FNSLogger.i(
				SharedInstance.getTag(),
				"FAVFeeds :: FNSData Source :: Enter getFavoritesFeedspageNo = "
						+ pageNo + " pageSize = " + pageNum + " startDate = "
						+ startDate + " entTill = " + endTill);

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						FNSLogger.i(SharedInstance.getTag(),
								"FNS :: before getFavoritesFeedsData() called - server call");
						// pageNum is forwarded as the page size to getFavoritesFeedsData; mock
						// mode returns null.
						data = getFavoritesFeedsData(pageNo, pageNum, query,
								startDate, endTill);
						FNSLogger.i(SharedInstance.getTag(),
								"FNS :: after getFavoritesFeedsData() called - server call");
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	private FavoritesFeeds getFavoritesFeedsData(int pageNo, int pageSize,
			String query, String startDate, String endTill)
			throws NumberFormatException, HttpMessageConversionException {

		FavoritesFeeds favoritesFeedsData;

		// Null-checked version of the facility cascade: query with start date by paging; then
		// query alone, start date alone and end date alone, each passing paging values even when
		// zero; then paging alone; else no filters. Example: empty query, both dates set, page 1,
		// size 20 use getFavoriteFeedsSDateDataCall(1, 20, startDate), ignoring the end date.
		if (query != null && startDate != null && pageNo > 0 && pageSize > 0
				&& !query.equalsIgnoreCase("") && !startDate.equalsIgnoreCase("")) {
			favoritesFeedsData = restClient.getFavoriteFeedsPgNoPgSzQSFCall(
					pageNo, pageSize, query, startDate);
		} else if (query != null && startDate != null && pageSize > 0
				&& !query.equalsIgnoreCase("") && !startDate.equalsIgnoreCase("")) {
			favoritesFeedsData = restClient.getFavoriteFeedsPgSzQSFCall(
					pageSize, query, startDate);
		} else if (query != null && startDate != null && pageNo > 0
				&& !query.equalsIgnoreCase("") && !startDate.equalsIgnoreCase("")) {
			favoritesFeedsData = restClient.getFavoriteFeedsPgNoQSFCall(pageNo,
					query, startDate);
		} else if ((query != null && !query.equalsIgnoreCase(""))) {
			favoritesFeedsData = restClient.getFavoriteFeedsSearchDataCall(
					pageNo, pageSize, query);
		} else if (startDate != null && !startDate.equalsIgnoreCase("")){
			favoritesFeedsData = restClient.getFavoriteFeedsSDateDataCall(pageNo,
					pageSize, startDate);
		} else if (endTill != null && !endTill.equalsIgnoreCase("")){
			favoritesFeedsData = restClient.getFavoriteFeedsETDataCall(pageNo,
					pageSize, endTill);
		} else if (pageNo > 0 && pageSize > 0) {
			favoritesFeedsData = restClient.getFavoriteFeedsDataPgNoPgSzCall(
					pageNo, pageSize);
		} else if (pageNo > 0) {
			favoritesFeedsData = restClient
					.getFavoriteFeedsDataPgNoCall(pageNo);
		} else if (pageSize > 0) {
			favoritesFeedsData = restClient
					.getFavoriteFeedsDataPgSzCall(pageSize);
		} else {
			favoritesFeedsData = restClient.getFavoriteFeedsCall();
		}
		return favoritesFeedsData;
	}

	public Status uploadFeedPost(String feedPostData)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {

		Status data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {

					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// The post JSON is stored on SharedInstance before the rest call; in mock
						// mode nothing is stored and null is returned.
						SharedInstance.getInstance()
								.setNewPostFeedData(
										feedPostData);
						data = restClient.uploadFeedPost(feedPostData);
					} catch (RestClientException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return data;
	}

	public Facilities getFacilities() throws NoNetConnectionException,
			NumberFormatException, HttpMessageConversionException, IOException {
		Facilities data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// Facility list from the server only; mock mode returns null.
						data = restClient.getFacilitiesCall();
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}

			}
		}
		return data;
	}

	public MessageConversations getMessageConversations()
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		MessageConversations data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// Time stamps around the call log how long the conversations request
						// takes.
						FNSLogger
								.i(SharedInstance.getTag(),
										"message_getMessageConversations time before api call :: " + System.currentTimeMillis());
						data = restClient.getMessageConversationsCall();
						FNSLogger
								.i(SharedInstance.getTag(),
										"message_getMessageConversations time after api call :: " + System.currentTimeMillis());
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}

			}
		}
		return data;
	}

	public Messages getMessages(int pageSize, String startDateParam,
			String endTillParam, String conversationId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		Messages data = null;
		// There is no mock data for messages, so mock mode returns null.
		if (SharedInstance.getInstance().isbMockData()) {
			// no mock data for messages
		} else {
			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else {
				Object resultCheck = setClient();

				// The throw leaves the method, so the request code below runs only with a
				// configured client.
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				}

				ObjectMapper mapper = new ObjectMapper();
				try {
					restClient.setRootUrl("https://api.portal.example");
					FNSLogger.i(SharedInstance.getTag(),
							"messageModule :: Start Time = " + startDateParam
									+ "endTime = " + endTillParam);
					data = getMessageData(pageSize, startDateParam,
							endTillParam, conversationId);
				} catch (RestClientException e) {

					e.printStackTrace();
				}
			}
		}
		return data;
	}

	public Messages getMessageData(int pageSize, String startDate,
			String endTill, String conversationId) {

		Messages messageData;

		// Public and without the connectivity and setClient gates; getMessages runs those first.
		// Filters apply only with pageSize above 0; otherwise getMessagesCall runs and all filters
		// are ignored. Order: start date with conversation, end date with conversation, start
		// date, conversation, end date. Example: size 20, empty startDate, endTill and
		// conversation c1 set give getMessagesPgSzETConvIdCall.
		if (pageSize > 0 && startDate != null
				&& !startDate.equalsIgnoreCase("") && conversationId != null
				&& !conversationId.equalsIgnoreCase("")) {
			messageData = restClient.getMessagesPgSzSDConvIdCall(pageSize,
					startDate, conversationId);
		} else if (pageSize > 0 && endTill != null
				&& !endTill.equalsIgnoreCase("") && conversationId != null
				&& !conversationId.equalsIgnoreCase("")) {
			messageData = restClient.getMessagesPgSzETConvIdCall(pageSize,
					endTill, conversationId);
		} else if (pageSize > 0 && startDate != null
				&& !startDate.equalsIgnoreCase("")) {
			messageData = restClient.getMessagesPgSzSDCall(pageSize, startDate);
		} else if (pageSize > 0 && conversationId != null
				&& !conversationId.equalsIgnoreCase("")) {
			messageData = restClient.getMessagesPgSzConvIdCall(pageSize,
					conversationId);
		} else if (pageSize > 0 && endTill != null
				&& !endTill.equalsIgnoreCase("")) {
			messageData = restClient.getMessagesPgSzEDCall(pageSize, endTill);
		} else {
			messageData = restClient.getMessagesCall();
		}
		return messageData;
	}

	/**
	 * synchronized on this data source, so this method and postMessageDataThroughOkHttpCall run
	 * one at a time per instance.
	 */
	public synchronized MessageResponseStatus postMessageData(
			String userId, String messageText, String vimeoUrl,
			String vimeoThumb,String conversationId)
			throws NoNetConnectionException, HttpMessageConversionException,
			IOException {

		MessageResponseStatus data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException();
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						JSONObject jsonObject;
						// The message JSON reaches the request only through
						// SharedInstance.setNewMessageData in this method, because
						// postMessageConversation is called with no arguments; keep it set before
						// that call.
						jsonObject = getMessageContentInJson(messageText, userId, vimeoUrl, vimeoThumb,conversationId);
						FNSLogger.i(SharedInstance.getTag(),
								"postMessageData-Content-" + jsonObject.toString());
						SharedInstance.getInstance().setNewMessageData(jsonObject.toString());

						Utilities.getTodayGMTDateTime();
						FNSLogger.i(SharedInstance.getTag(),
								"postMessageData-time-" + jsonObject.toString());
						data = restClient.postMessageConversation();

					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/**
	 * Sends a message with optional media as multipart: a bitmap gives an image and its thumbnail;
	 * otherwise a non-empty filePath is read as a video with an extracted frame as thumbnail. The
	 * message JSON travels in a content header.
	 */
	public synchronized MessageResponseStatus postMessageDataThroughOkHttpCall(String userId,
																			   Bitmap bitmap,String filePath,String messageText,String conversationId) throws NoNetConnectionException, IOException {

		MessageResponseStatus resultStatusMsg = null;
		byte[] bitmapdata = null;
		String url = "https://api.portal.example/api/messages";
		MultipartBody requestBody = null;

		//using this will remove the need of creating dummy request body
		MultipartBody.Builder requestPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);


		// With a bitmap, filePath must be non-null because its extension picks JPEG or PNG
		// encoding; the full image goes under file and a smaller copy from Utilities under
		// fileThumb.
		if (bitmap != null) {
			//Get thumbnail bitmap data in byte array
			byte[] thumbnailBitmapData = null;
			thumbnailBitmapData = Utilities.getThumbnailByteArrayDataFromBitmap(bitmap);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (filePath.contains(JPG)
					|| filePath.contains(JPEG))
			{
				FNSLogger.e(SharedInstance.getTag(), "Bitmap compress done-jpeg");
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else {
				FNSLogger.e(SharedInstance.getTag(), "Bitmap compress done-png");
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}

			byte[] resizedBitmapdata = null;
			try {
				resizedBitmapdata = bos.toByteArray();
			} catch (OutOfMemoryError  e) {
				FNSLogger.e(SharedInstance.getTag(), e.getMessage());
				FNSLogger.e(SharedInstance.getTag(), bos.size() + ":" + "bosSize");
			}

			requestPartBuilder.addFormDataPart("file", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), resizedBitmapdata));
			requestPartBuilder.addFormDataPart("fileThumb", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), thumbnailBitmapData));

		} else if (filePath != null && (filePath.length() > 0)){
			Bitmap myBitmap = null;
			// filePath is parsed as a Uri and resolved to a real path, used both for frame
			// extraction and for reading the video bytes; any Throwable during extraction only
			// drops the fileThumb part.
			String filePathTemp = ImageFilePath.getPath(SharedInstance.getInstance().getContext(), Uri.parse(filePath));
			try {
				myBitmap = Utilities.retrieveVideoFrameFromVideo(Uri.parse(filePathTemp));
			} catch (Throwable e) {
				FNSLogger.i(SharedInstance.getTag(), "postMessageDataThroughOkHttpCall-Error in creating thumbnail");
			}
			bitmapdata = Utilities.getByteArrayFromFile(filePathTemp);

				requestPartBuilder.addFormDataPart("file", "video_" + System.currentTimeMillis() + ".mp4", RequestBody.create(MediaType.parse("application/octet-stream"), bitmapdata));
				if (myBitmap != null) {
					//Get thumbnail bitmap data in byte array
					byte[] thumbnailBitmapData = null;
					thumbnailBitmapData = Utilities.getThumbnailByteArrayDataFromBitmap(myBitmap);
					requestPartBuilder.addFormDataPart("fileThumb", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), thumbnailBitmapData));
				}

		}

		// With neither a bitmap nor a non-empty filePath the builder has no parts, and build
		// throws IllegalStateException.
		requestBody = requestPartBuilder.build();


		JSONObject rawMsgJSON;
		// Null link arguments fail the blank check in getMessageContentInJson, so this JSON
		// carries only the text and recipient.
		rawMsgJSON = getMessageContentInJson(messageText, userId, null, null,conversationId);

		FNSLogger.i("URL", url+"<---");
		if (SharedInstance.getInstance().getLoginDetails()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				== null
				|| SharedInstance.getInstance()
				.getLoginDetails().getSessionId()
				.isEmpty()) {
			return null;
		}
		Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
				.addHeader("sessionId", SharedInstance.getInstance()
						.getLoginDetails().getSessionId())
				.addHeader("appkey", "YOUR_APP_KEY")
				.addHeader("content",rawMsgJSON.toString())
				.build();

		// Ten-minute timeouts for message media uploads.
		OkHttpClient client = setOkhttpClient(10,"MINUTES");
		Response response = client.newCall(request).execute();
		// Success parses id, status, message and conversationId from the body; HTTP 440 is
		// broadcast as ExceptionHandlerEvent and the result stays null.
		if (response != null
				&& response.isSuccessful()) {

			String resultData = response.body().string();
			resultStatusMsg =	getPostMessageResultStatus(resultData);
			FNSLogger.i(SharedInstance.getTag(), "response.body-->" + resultData);
			FNSLogger.i(SharedInstance.getTag(), "response.status-->" + resultStatusMsg.getMessage());

		}
		else if(response != null && response
					.code() == 440){
				FNSLogger.i(SharedInstance.getTag(), "SessionExpired--postMessageDataThroughOkHttpCall()");
			EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
		}
		if (response != null) {
			response.close();
		}

		return resultStatusMsg;

	}

	private JSONObject getMessageContentInJson(String msgText, String userId,
			String vimeoUrl, String vimeoThumb,String conversationId) {
		JSONObject jsonObjContent = new JSONObject();

		try {
			jsonObjContent.put("msg", msgText);

			// A userId of 0 or more wins; a null or negative one sends conversationId instead.
			// Example: userId 42 gives msg and userId 42; userId -1 gives msg and conversationId.
			// A non-numeric userId throws NumberFormatException, which the JSONException catch
			// does not cover.
			boolean isValidId = userId != null && Integer.parseInt(userId) > -1;

			if (isValidId) {
				jsonObjContent.put("userId", userId);
			} else {
				jsonObjContent.put("conversationId", conversationId);
			}
			// link and thumbnail are added only when both are non-blank after trimming; one
			// without the other adds neither.
			if (vimeoUrl != null && (vimeoUrl.trim().length() > 0)
					&& vimeoThumb != null && vimeoThumb.trim().length() > 0) {
				jsonObjContent.put("link", vimeoUrl);
				jsonObjContent.put("thumbnail", vimeoThumb);
			} else {
				FNSLogger.i(SharedInstance.getTag(),
						"MsgPost-JsonContent-null vimeo object");
			}
			FNSLogger.i(SharedInstance.getTag(),
					"MsgPost-JsonContent-" + jsonObjContent.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjContent;
	}


	public Status createOrUpdateMessageGroup(String groupObject) throws NoNetConnectionException, HttpMessageConversionException, IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"getGroupDetails_1 called");


		FNSLogger.v(SharedInstance.getTag(),
				"CreateNewGroup-Inside createOrUpdateMessageGroup()");

		Status data = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// groupObject is a prebuilt string passed unchanged; the same call serves
						// create and update.
						data = restClient.createOrUpdateMessageGroup(groupObject);
						FNSLogger.v(SharedInstance.getTag(), "CreateNewGroup-createOrUpdateMessageGroup()-data-" +data);
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}


	public Status deleteMessagingGroup(String groupId) throws NoNetConnectionException, HttpMessageConversionException, IOException {

		Status data = null;
		FNSLogger.i(SharedInstance.getTag(),
				"getGroupDetails_2 called");


		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						// The group id string is passed unchanged; mock mode and caught
						// RestClientException both give null.
						data = restClient.deleteMessagingGroup(groupId);
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return data;

	}

	public Status uploadMessageGroupAvatar(String groupId, Bitmap bitmap)
			throws IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"getGroupDetails_1 called");

		Status resultStatus = null;
		String url = "https://api.portal.example/api/messages/groups/"+groupId+"/avatar";

		// A null bitmap returns null without any request. There is no catch here, so an
		// IOException from execute propagates to the caller.
		if (bitmap != null) {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
			byte[] bitmapdata = bos.toByteArray();

			RequestBody formBody =  new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("file", "image_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bitmapdata)).build();


			FNSLogger.i("URL", url+"<---");
			if (SharedInstance.getInstance().getLoginDetails()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					== null
					|| SharedInstance.getInstance()
					.getLoginDetails().getSessionId()
					.isEmpty()) {
				return null;
			}
			Request request = new Request.Builder()
					.url(url)
					.post(formBody)
					.addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
					.addHeader("sessionId", SharedInstance.getInstance()
							.getLoginDetails().getSessionId())
					.addHeader("appkey", "YOUR_APP_KEY")
					.build();
			OkHttpClient client = setOkhttpClient(60,"SECONDS");
			Response response = client.newCall(request).execute();
			if (response != null && response.isSuccessful()) {

				String resultData = response.body().string();
				resultStatus =	getResultStatus(resultData);

				FNSLogger.i("postJSON response",resultData);

			}
			else if(response != null && response
						.code() == 440){
					FNSLogger.i(SharedInstance.getTag(), "SessionExpired--uploadMessageGroupAvatar()");
					EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
			}
			if (response != null) {
				response.close();
			}
		}
		return resultStatus;
	}




	public MockDataClient getMockDataClient() {
		return mockDataClient;
	}

	/**
	 * Replacing the mock client changes what every mock-mode branch returns.
	 */
	public void setMockDataClient(MockDataClient mockDataClient) {
		this.mockDataClient = mockDataClient;
	}

	public CustomResponseErrorHandler getErrhandler() {
		return Errhandler;
	}

	/**
	 * The handler reaches the rest template only in the first setClient call, so replacing it
	 * afterwards does not change the template.
	 */
	public void setErrhandler(CustomResponseErrorHandler errhandler) {
		Errhandler = errhandler;
	}

	public CheckNetwork getCheckNetworkBean() {
		return checkNetworkBean;
	}

	/**
	 * Replacing this bean changes the connectivity gate that each server-bound method consults
	 * first.
	 */
	public void setCheckNetworkBean(CheckNetwork checkNetworkBean) {
		this.checkNetworkBean = checkNetworkBean;
	}


	public Bitmap getConversationProfileImageData(String conversationId)
			throws NoNetConnectionException, HttpMessageConversionException {
		// Same null-tolerant pattern as getUserProfileImageData, for a conversation's image.
		Bitmap returnBitMap = null;
		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {

			if (!checkNetworkBean.checkInternetConnection()) {
				throw new NoNetConnectionException("No net connection");
			} else { Object resultCheck = setClient();
				if (resultCheck != null) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");
						returnBitMap = getConversationImageData(conversationId);
					}catch (RestClientException e) {
						e.printStackTrace();
					}

				} else {
					FNSLogger.i(SharedInstance.getTag(), "Error");
				}
			}
		}
		return returnBitMap;
	}

	private Bitmap getConversationImageData(String conversationId)
			throws NumberFormatException, HttpMessageConversionException {
		// Same decoding contract as getImageData; any failure, including a null byte array, gives
		// null.
		Bitmap myBitmap = null;
		try {
			byte[] imageData = restClient.getConversationImageData(conversationId);
			myBitmap = BitmapFactory.decodeByteArray(imageData, 0,
					imageData.length);
		} catch (OutOfMemoryError | Exception e) {
		}
		return myBitmap;
	}


	public Bitmap getConversationMedia(String url){

		// A new client with the OkHttpSocketFactory TLS setup and OkHttp's default timeouts; no
		// session or appkey headers are sent, so the URL must work without them.
		OkHttpClient client = new OkHttpClient.Builder()
				.sslSocketFactory(new OkHttpSocketFactory().getSSLSocketFactory())
				.build();

			Request request = new Request.Builder()
					.url(url)
					.get()
					.build();
			Bitmap bm = null;
			try {
			Response response = client.newCall(request).execute();

			if (response != null
					&& response.isSuccessful()) {

				InputStream inputStream = response.body().byteStream();

				// The stream is decoded before response.close, which would close it; undecodable
				// data gives null.
				bm = BitmapFactory.decodeStream(inputStream);


			}
			else if(response != null && response
						.code() == 440){
					FNSLogger.i(SharedInstance.getTag(), "SessionExpired--getConversationMedia()");
					EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
			}
			if (response != null) {
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bm;
	}



	private Bitmap getBitmapFromData(byte[] resultData) {
		Bitmap myBitmap = null;
		try {
			// Same decoding contract as getImageData, for bytes already in hand.
			myBitmap = BitmapFactory.decodeByteArray(resultData, 0,
					resultData.length);
		} catch (OutOfMemoryError | Exception e) {
		}
		return myBitmap;
	}

	public Status sendDeleteNotification(boolean bDelete,
			NotificationToken postData, DeleteToken deleteToken)
			throws IOException {
		Status response = null;
		if (SharedInstance.getInstance().isbMockData()) {

			FNSLogger.i(SharedInstance.getTag(),
					"MockDataClient = true");

		} else {
			// Offline returns null silently rather than throwing NoNetConnectionException.
			if (checkNetworkBean.checkInternetConnection()) {
				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();

					try {
						restClient.setRootUrl("https://api.portal.example");
						// bDelete chooses deletion by token, which needs a non-null deleteToken,
						// or registration of postData; IllegalArgumentException is logged as
						// session expiry and gives null.
						if (bDelete) {
							response = restClient
									.deleteNotificationToken(deleteToken.getToken());
						} else {
							response = restClient
									.postNotificationToken(postData);
						}

					} catch (RestClientException e) {

						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						FNSLogger.i(SharedInstance.getTag(), "SessionExpired--sendDeleteNotification()");
					}
				}
			}
		}
		return response;
	}

	public GroupDetails getGroupDetails(String groupId)
			throws NoNetConnectionException, NumberFormatException,
			HttpMessageConversionException, IOException {

		FNSLogger.i(SharedInstance.getTag(),
				"getGroupDetails_4 called");

		GroupDetails data = null;

		if (SharedInstance.getInstance().isbMockData()) {
			FNSLogger.i(SharedInstance.getTag(),
					"getGroupDetails :: mockData");
		} else {
			if (!checkNetworkBean.checkInternetConnection())
				throw new NoNetConnectionException("No net connection");
			else {

				Object resultCheck = setClient();
				if (resultCheck == null) {
					FNSLogger.i(SharedInstance.getTag(), "Error");
					throw new IOException("Request timeout exception");
				} else {
					ObjectMapper mapper = new ObjectMapper();
					try {
						restClient.setRootUrl("https://api.portal.example");

						// Group details for the given id string, passed unchanged; mock mode
						// returns null.
						data = restClient.getGroupDetailsCall(groupId);
					} catch (RestClientException e) {

						e.printStackTrace();
					}
				}
			}
		}

		return data;

	}

	/**
	 * Builds a new client on each call. Only SECONDS or MINUTES apply timeOutVal to connect, read
	 * and write; any other string keeps OkHttp's defaults, and a null string throws
	 * NullPointerException from the switch. Example: 30 and MINUTES give 30-minute timeouts on all
	 * three.
	 */
	public OkHttpClient setOkhttpClient(long timeOutVal,String timeOutUnit) {
		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
		switch (timeOutUnit) {
			case "SECONDS":
				okHttpClientBuilder.connectTimeout(timeOutVal, TimeUnit.SECONDS);
				okHttpClientBuilder.readTimeout(timeOutVal, TimeUnit.SECONDS);
				okHttpClientBuilder.writeTimeout(timeOutVal, TimeUnit.SECONDS);
				break;
			case "MINUTES":
				okHttpClientBuilder.connectTimeout(timeOutVal, TimeUnit.MINUTES);
				okHttpClientBuilder.readTimeout(timeOutVal, TimeUnit.MINUTES);
				okHttpClientBuilder.writeTimeout(timeOutVal, TimeUnit.MINUTES);
				break;
		}

		// The verifier only adds logging; its answer is the platform default verifier's answer for
		// the same host name and session.
		okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				Log.d(SharedInstance.getTag(), " LOGS  FNSDATA :: "+ hostname);
				Log.d(SharedInstance.getTag(), " LOGS FNSDATA  apiUrl:: https://api.portal.example");
				// Verify the certificate against the host name with the platform verifier
				if(HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)){
					Log.d(SharedInstance.getTag(),"FNS Connect :: Return true");
					return true;
				}else{
					Log.d(SharedInstance.getTag(),"FNS Connect :: Return false");
					return false;
				}
			}
		});
		// Sockets come from OkHttpSocketFactory, the same source getConversationMedia uses.
		return okHttpClientBuilder.sslSocketFactory(new OkHttpSocketFactory().getSSLSocketFactory()).build();
	}

}
