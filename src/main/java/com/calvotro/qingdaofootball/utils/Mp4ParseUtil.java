/*
 * Creates one MediaMuxer output whose tracks take their formats from the first input, at most one
 * video and one audio. It then copies every input's samples into those tracks in list order. Each
 * file's timestamps are shifted by a running offset so that it plays after the previous one.
 * Extractors are released after each file, and the muxer is released on every path.
 */
package com.calvotro.qingdaofootball.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 把同一来源剪出的多个 mp4 首尾相接合成一个文件（样本原样复制，不重新编码）；合成失败时抛出异常
 */
public class Mp4ParseUtil {

    public static void appendMp4List(List<String> mp4PathList, String outPutPath) {
        MediaMuxer muxer = null;
        try {
            // Creating the muxer opens the output path before any input is read.
            muxer = new MediaMuxer(outPutPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1, audioTrack = -1;
            // 轨道格式取第一个文件的
            MediaExtractor first = new MediaExtractor();
            try {
            // An empty list throws IndexOutOfBoundsException here, before any track is added.
            first.setDataSource(mp4PathList.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        // The first video track's rotation applies to the whole output.
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            } finally {
                first.release();
            }
            // No tracks can be added after start, so every later file must map onto the tracks
            // taken from the first.
            muxer.start();

            // One 2 MB buffer is reused for every sample; readSampleData throws if a single sample
            // is larger.
            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String path : mp4PathList) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(path);
                int[] trackMap = new int[extractor.getTrackCount()];
                for (int i = 0; i < trackMap.length; i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    // Maps each track of this file to the output's video or audio index. Other
                    // tracks get -1 and are never selected, so their samples are never read, and
                    // an audio track is skipped when the first file had none.
                    trackMap[i] = mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                    if (trackMap[i] >= 0) {
                        extractor.selectTrack(i);
                    }
                }
                long lastUs = 0;
                // Returns -1 once all selected tracks are exhausted. Samples from the selected
                // tracks arrive interleaved.
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                    // Only the sync flag is carried over, as the key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                    // Keeps the largest sample time across both tracks, so the next file starts
                    // after whichever track ended later.
                    lastUs = Math.max(lastUs, extractor.getSampleTime());
                    extractor.advance();
                }
                // 下一段接在这一段最后一个样本之后（约一帧）
                offsetUs += lastUs + 40000;
                } finally {
                    extractor.release();
                }
            }
            // Reached only when every file was copied without an exception.
            muxer.stop();
        } catch (IOException e) {
            // A failed merge reaches the caller, which then hands on no file.
            throw new IllegalStateException(e);
        } finally {
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
