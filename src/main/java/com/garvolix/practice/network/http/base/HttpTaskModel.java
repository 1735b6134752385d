package com.garvolix.practice.network.http.base;

/**
 * 任务
 */
public class HttpTaskModel {

}
