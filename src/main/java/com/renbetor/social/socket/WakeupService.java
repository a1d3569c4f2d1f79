package com.renbetor.social.socket;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.renbetor.social.util.Logger;

/**
 * Periodic job (id 1, every 5 minutes, scheduled by PhoneLoginActivity) that keeps ConnectService
 * running while a user is logged in.
 */
public class WakeupService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.logMessage("WakeupService: job " + params.getJobId());
        startService(new Intent(getApplicationContext(), ConnectService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
