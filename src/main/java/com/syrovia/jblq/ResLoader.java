/*
 * Static shortcuts that create an ImageManage from an asset file name, which reuses a cached
 * bitmap if one was loaded before.
 */
package com.syrovia.jblq;

public class ResLoader {
	
	public static  ImageManage loadPng(String fileName){
		return new ImageManage(fileName);
	}
	
	public static ImageManage loadPng(String aFileName, int size) {
		return new ImageManage(aFileName);
	}
}
