package com.syvevia.superlaunchpad.event;

import java.io.File;

/**
 * Actions on one recording of the recordings list.
 */
public class RecordEvents {

    /** Shares the recording file. */
    public static class RecordShareEvent {

        public final File file;

        public RecordShareEvent(File file) {
            this.file = file;
        }
    }

    /** Deletes the recording file. */
    public static class DeleteRecordEvent {

        public final File file;

        public DeleteRecordEvent(File file) {
            this.file = file;
        }
    }
}
