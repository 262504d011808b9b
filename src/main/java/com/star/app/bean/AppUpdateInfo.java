package com.star.app.bean;

public class AppUpdateInfo {

}
