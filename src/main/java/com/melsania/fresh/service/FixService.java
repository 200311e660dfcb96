/*
 * A started service with no work: each start stops itself for that start id, and START_NOT_STICKY
 * tells the system not to recreate it after the process is killed.
 */
package com.melsania.fresh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.androidannotations.annotations.EService;

/**
 * 修复服务：通过FixService_.intent(context).start()启动，不提供绑定
 * 启动后没有需要执行的修复任务，直接结束自己
 */
@EService
public class FixService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
