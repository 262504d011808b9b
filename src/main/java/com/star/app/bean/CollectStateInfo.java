package com.star.app.bean;

public class CollectStateInfo {

}
