/*
 * Turns video requests into status enums. Each public method fetches data through dataSource and
 * passes the response straight to the matching videosValidations method, whose enum it returns.
 * Both collaborators must be set before any call. An IOException from the fetch or the validation
 * is logged and reported as REQUEST_TIMEOUT, while the declared exceptions reach the caller
 * unchanged.
 */
package com.telrevex.businessevents;

import com.telrevex.businessvalidations.VideosValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class VideosEvents {
	
	@Bean
	VideosValidations videosValidations;
	
	@Bean
	FNSDataSource dataSource;

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * GETVIDEOS - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */		
	
	
	public Constants.VideosEnum getVideos(String string , String vPage, String vPagesize, boolean isTagId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException
	{
		
		// This starting value is overwritten on every path that returns, either by the validation
		// result or by REQUEST_TIMEOUT in the catch.
		Constants.VideosEnum ve = Constants.VideosEnum.DATANULL; 
		
		try{
			// isTagId goes to both the fetch and the validation, so each of them works in the same
			// mode.
			ve = videosValidations.ValidateVideos(dataSource.getVideos(string, vPage, vPagesize , isTagId),isTagId);
		}catch (IOException e){
			// Only IOException is mapped here; NoNetConnectionException, ResourceAccessException
			// and the other declared exceptions pass through to the caller.
			ve = Constants.VideosEnum.REQUEST_TIMEOUT;
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
			e.printStackTrace();
		}

		return ve;
	}		
	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * GETVIDEOTAGSBYID - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */	

	public Constants.VideosTagsEnum getVideoTagsById(String strTagId, String sTagtype)  throws NoNetConnectionException, NumberFormatException
	{
		
		Constants.VideosTagsEnum vte = Constants.VideosTagsEnum.DATANULL;
		try{			
			// strTagId is used for the fetch and passed again to the validation together with
			// sTagtype, which the fetch never receives.
			vte = videosValidations.ValidateVideoTagsById(dataSource.videosTagById(strTagId),strTagId,sTagtype);
		}catch (IOException e){
			vte = Constants.VideosTagsEnum.REQUEST_TIMEOUT; 
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
			e.printStackTrace();
		}
		
 
		return vte;
	}
	
	

	/*
	 * ----------------------------------------------------------------------------------------------------
	 * 
	 * GETVIDEOTAGSCALLNEW - METHOD
	 * 
	 * ----------------------------------------------------------------------------------------------------
	 */	
	
	public Constants.VideosTagsEnum getVideoTagscallNew()  throws NoNetConnectionException, NumberFormatException
	{
		Constants.VideosTagsEnum vte = Constants.VideosTagsEnum.DATANULL; 
		
		try{
			 // Neither the fetch nor the validation takes caller input here; the result depends
			 // only on what the server returns.
			 vte = videosValidations.ValidateVideoTagsNew(dataSource.videosTagsCallNew());			
		}catch (IOException e){
			vte = Constants.VideosTagsEnum.REQUEST_TIMEOUT;
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
			e.printStackTrace();
		}
	
		return vte;
	}		
		
	
}
