package com.star.app.bean;

public class ActivityCenterInfo {

}
