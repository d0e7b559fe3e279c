/*
 * Stand-in for the GCM Network Manager's periodic task (Play services; no public registry serves
 * it): which service runs under which tag, and how often.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class PeriodicTask {
    final Class<? extends GcmTaskService> service;
    final String tag;
    final long periodSeconds;
    final Bundle extras;

    private PeriodicTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        periodSeconds = builder.period;
        extras = builder.extras == null ? new Bundle() : builder.extras;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long period;
        private Bundle extras;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            this.period = seconds;
            return this;
        }

        /**
         * This argument is ignored here, while in Play services the required network limits when
         * the task runs.
         */
        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        /**
         * This is ignored here too, while in Play services the task then waits for the device to
         * charge.
         */
        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
