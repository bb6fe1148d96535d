/*
 * Finds where each word of a search query appears on one page, stores the matching boxes in
 * HighlightState.rectCache under resultKey, then completes. The page's words come from
 * state.wordCache or, on a miss, are unzipped from the issue's word index into a temp file, parsed
 * from XML and cached. Each stage checks the emitter for disposal and returns early without
 * caching a result or completing. Both caches are shared with HighlightState.clear, which locks
 * the same objects.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.StartListener;
import app.article.parse.AttributeStartListener;
import app.article2.Caption;
import app.article2.Page;
import app.core.StorageHelper;
import app.io.IoUtils;
import logging.Logger;

public final class HighlightSearchTask implements io.reactivex.CompletableOnSubscribe {
    public final HighlightState state;
    public final Page page;
    public final String query;
    public final String resultKey;

    public HighlightSearchTask(HighlightState state, Page page, String query, String resultKey) {
        this.state = state;
        this.page = page;
        this.query = query;
        this.resultKey = resultKey;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter source) {
        // Word lists are keyed by page number alone; with wordCache's capacity of one, only the
        // most recently loaded page stays cached.
        String pageKey = "" + page.number;
        List<Caption> words;
        synchronized (state.wordCache) {
            words = state.wordCache.get(pageKey);
        }
        oo.c_2.a_2 emitter = (oo.c_2.a_2) source;

        if (!emitter.isDisposed()) {
            if (words == null) {
                File archive = page.issueLayout.getPublication().getWordIndexFile();
                File wordsFile = new File(StorageHelper.getPath("temp/index_word_highlight"),
                        String.format(Locale.US, "%s_p%s.words.xml", page.issueLayout.getPublication().getIssueId(), Integer.valueOf(page.number)));
                // Extract only this page's words file from the issue's word index
                if (archive.exists() && archive.length() != 0L && !wordsFile.exists()) {
                    // Extraction failures are only logged; parsing then proceeds with whatever
                    // file exists, possibly none.
                    try {
                        ArrayList<String> names = new ArrayList<>();
                        names.add(wordsFile.getName());
                        IoUtils.unzip(archive, wordsFile.getParentFile(), names, emitter);
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
                if (emitter.isDisposed()) {
                    return;
                }
                // A missing or unparsable file yields an empty or partial list, and that list is
                // still cached, so the page keeps it until the entry is evicted.
                words = new ArrayList<>();
                if (wordsFile.exists()) {
                    BufferedInputStream stream = null;
                    try {
                        stream = new BufferedInputStream(new FileInputStream(wordsFile));
                        RootElement root = new RootElement("words");
                        root.getChild("word").setStartElementListener(new StartListener(words, 1));
                        root.getChild("word").getChild("rect").setStartElementListener(new AttributeStartListener(words, 2));
                        Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
                    } catch (Throwable e) {
                        Logger.error(e);
                    } finally {
                        IoUtils.closeQuietly(stream);
                    }
                }
                synchronized (state.wordCache) {
                    state.wordCache.put(pageKey, words);
                }
            }

            if (!emitter.isDisposed()) {
                ArrayList<RectF> result = new ArrayList<RectF>();
                for (Caption word : words) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    boolean contains = false;
                    // A word matches when its lowercased text contains any lowercased query token.
                    // The query splits on single spaces, so doubled spaces give an empty token
                    // that passes for every non-empty word, though the loop below skips empty
                    // tokens and adds no boxes for them. Words without text or rects never match.
                    if ((word.text != null) && (word.text.length() != 0) && (!word.items.isEmpty())) {
                        String[] tokens = (this.query).toLowerCase().split(" ");
                        for (String token : tokens) {
                            if (word.text.toLowerCase().contains(token)) {
                                contains = true;
                                break;
                            }
                        }
                    }
                    if (contains) {
                        ArrayList<RectF> boxes = new ArrayList<>();
                        for (String token : (this.query).split(" ")) {
                            if (token.isEmpty()) {
                                continue;
                            }
                            // The width is measured from the token as typed, not from the case
                            // used in the matching text.
                            float width = Caption.sharedPaint.measureText(token);
                            if (emitter.isDisposed()) {
                                break;
                            }
                            int index = 0;
                            // Finds every case-insensitive occurrence, stepping one character so
                            // overlaps count, such as "aa" twice in "aaa". For the word "Diabetes"
                            // and token "bet", index is 3 and shift is the width of "Dia"; shift
                            // and width are scaled by word.scale and applied to each of the word's
                            // rects, giving one box per rect per occurrence.
                            while ((index = word.text.toLowerCase().indexOf(token.toLowerCase(), index)) != -1) {
                                if (emitter.isDisposed()) {
                                    break;
                                }
                                float shift = Caption.sharedPaint.measureText(word.text, 0, index);
                                for (Rect rect : (ArrayList<Rect>) word.items) {
                                    RectF tokenRect = new RectF();
                                    tokenRect.left = rect.left + shift * word.scale;
                                    tokenRect.top = rect.top;
                                    tokenRect.bottom = rect.bottom;
                                    tokenRect.right = tokenRect.left + width * word.scale;
                                    boxes.add(tokenRect);
                                }
                                index++;
                            }
                        }
                        result.addAll(boxes);
                    }
                }
                if (emitter.isDisposed()) {
                    return;
                }
                // The result is stored even when empty and before onComplete, so it is already in
                // rectCache when completion is signalled.
                synchronized (state.rectCache) {
                    state.rectCache.put(resultKey, result);
                }
                // signals completion to the subscriber
                emitter.onComplete();
            }
        }
    }

}
