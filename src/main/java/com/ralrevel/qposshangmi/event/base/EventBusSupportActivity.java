/*
 * Base activity that ties each instance to two event buses across its lifecycle: the default bus
 * from onCreate until onDestroy, and the page-scope bus only from onStart to onStop, so page-scope
 * events reach it only while it is started. Subclasses just declare @Subscribe methods. postEvent
 * sends on the default bus and postEventInTopPage on the page-scope bus.
 */
package com.ralrevel.qposshangmi.event.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selrenia.domain.common.event.MyEventUtils;

abstract public class EventBusSupportActivity extends AppCompatActivity {

    //只要继承这个基Activity，即可无需在子类Activity里面写注册或者解绑定，只需要按照正常规则在对应的方法上添加@Subscribe注解
    //无Subscribe注解的方法可以重写onEvent(BaseEvent event)方法，该方法在所有事件都会被触发
    //发送事件请调用postEventInTopPage(event)或者postEvent(event)

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MyEventUtils.registerDefault(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        MyEventUtils.registerPageScope(this);
    }
    @Override
    protected void onStop(){
        MyEventUtils.unregisterPageScope(this);
        super.onStop();
    }

    public void onEvent(BaseEvent event){
        //所有事件都会收到，无Subscribe注解的方法可在此处覆写
    }

    public void onEventMainThread(BaseEvent event){
    }
    @Override
    protected void onDestroy(){
        MyEventUtils.unregisterDefault(this);
        super.onDestroy();
    }

    public void postEventInTopPage(Object event){
        MyEventUtils.getPageScopeInstance().post(event);
    }

    public void postEvent(Object event){
        MyEventUtils.getDefault().post(event);
    }
}
