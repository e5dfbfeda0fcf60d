// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
// (Google's transport runtime, not served): the job service that upload jobs are scheduled for.
// This stand-in uploads nothing; each job ends at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
