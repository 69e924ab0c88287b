/*
 * Cuts a time range out of a media file without re-encoding. The caller sets the source path,
 * output directory and name, and start and end seconds through the setters, then calls clip. clip
 * selects every audio and video track, maps each to a muxer track, seeks, and copies compressed
 * samples until one passes the end time. Output timestamps are shifted so the first copied sample
 * lands near zero. The extractor and the muxer are released whether the copy succeeds or throws.
 */
package com.calvotro.qingdaofootball.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 截取视频的一段：从 startTime 前最近的关键帧起，把音视频样本原样复制到 workingPath + outName，到 endTime 为止（秒）
 */
public class VideoClip {

    private String filePath;
    private String workingPath;
    private String outName;
    private double startTime;
    private double endTime;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWorkingPath(String workingPath) {
        this.workingPath = workingPath;
    }

    public void setOutName(String outName) {
        this.outName = outName;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public void clip() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(filePath);
            // workingPath is joined to outName directly, so it must end with a path separator.
            muxer = new MediaMuxer(workingPath + outName, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Indexed by extractor track; -1 marks tracks that are neither audio nor video, which
            // are never selected and so never read.
            int[] trackMap = new int[extractor.getTrackCount()];
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any selected track
            // declares, so a single sample fits the buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime.startsWith("video/") || mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        // The muxer keeps one hint for the file, so the last rotation found wins.
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                }
            }
            long endUs = (long) (endTime * 1000000);
            // Starting on a sync frame keeps the clip decodable: with keyframes at 4 s and 6 s, a
            // start of 5.0 s begins copying at 4 s.
            extractor.seekTo((long) (startTime * 1000000), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // Sample time at the seek landing point, used as the zero for output timestamps.
            long firstUs = extractor.getSampleTime();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Must come after every addTrack and setOrientationHint call, since MediaMuxer rejects
            // them once started.
            muxer.start();
            // Stops at end of stream (readSampleData returns a negative size) or at the first
            // sample from any track past endUs; endTime 12.5 gives endUs 12,500,000.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                info.offset = 0;
                // A sample from another track that sits before firstUs would get a negative time,
                // so it is clamped to 0.
                info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - firstUs);
                // Maps the extractor's sync flag to the key-frame flag the muxer expects.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
