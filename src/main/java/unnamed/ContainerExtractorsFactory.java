/*
 * Builds the Media3 extractors for one container fixed at construction, and each one is created
 * with the held subtitle parser factory. Both createExtractors overloads choose the same way. The
 * setter overrides only return this, so the subtitle factory passed to the constructor stays the
 * one in use.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

/**
 * Creates the extractors of a single container format: 0 fragmented MP4, 1 Matroska, 2 MP4, otherwise TS.
 */
public final class ContainerExtractorsFactory implements ExtractorsFactory {

    public final SubtitleParser.Factory subtitleParserFactory;
    /**
     * Values 0, 1 and 2 select a format; any other value, negative ones included, falls through to
     * TS.
     */
    public final int containerType;

    public ContainerExtractorsFactory(SubtitleParser.Factory subtitleParserFactory, int i) {
        this.containerType = i;
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        int i2 = this.containerType;
        return this;
    }

    @Override
    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int i = this.containerType;
        return this;
    }

    @Override
    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = this.containerType;
        return this;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call asks the chosen extractor class's static helper for a new array.
        switch (this.containerType) {
            case 0:
                return FragmentedMp4Extractor.a(this.subtitleParserFactory);
            case 1:
                return MatroskaExtractor.a(this.subtitleParserFactory);
            case 2:
                return Mp4Extractor.b(this.subtitleParserFactory);
            default:
                return TsExtractor.b(this.subtitleParserFactory);
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.containerType) {
            case 0:
                return FragmentedMp4Extractor.a(this.subtitleParserFactory);
            case 1:
                return MatroskaExtractor.a(this.subtitleParserFactory);
            case 2:
                return Mp4Extractor.b(this.subtitleParserFactory);
            default:
                return TsExtractor.b(this.subtitleParserFactory);
        }
    }
}
