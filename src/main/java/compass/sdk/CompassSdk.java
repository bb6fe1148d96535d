/*
 * Holds one application Context and five Kotlin lazies that assemble a ping upload stack on first
 * use. The HTTP client, a PingApi over OkHttp, stands alone. Storage needs appContext, and the
 * event queue is built over storage. The sender and the emitter each wrap the shared client, queue
 * and storage in their own PingDataStore or IngestPingUploader. appContext must therefore be
 * assigned before storage, eventQueue, pingSender or pingEmitter is first read; otherwise
 * StorageProvider throws IllegalStateException. Each lazy uses Kotlin's default synchronized mode,
 * so each component is created once even when several threads read it for the first time together.
 */
package compass.sdk;

import kotlin.collections.CollectionsKt;
import android.annotation.SuppressLint;
import android.content.Context;

import analytics.ping.IngestPingUploader;
import analytics.ping.PingDataStore;

import app.metrics.MetricsCache;

import com.marfeel.compass.core.ping.IngestPingEmitter;

import kotlin.LazyKt;
import kotlin.Lazy;



import java.util.Collections;
import java.util.List;

import app.ping.api.PingApi;

import app.ping.memory.PingMemory;

import app.ping.storage.PingStorage;

import tp.i_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@SuppressLint("StaticFieldLeak")
public final class CompassSdk {

    public static final CompassSdk INSTANCE = new CompassSdk();
    /**
     * Stored statically and read only by StorageProvider. It stays referenced for the life of the
     * process, so assign an application context rather than an Activity.
     */
    public static Context appContext;

    public static final Lazy pingEmitter = LazyKt.lazy(PingEmitterProvider.INSTANCE);

    public static final Lazy pingSender = LazyKt.lazy(PingSenderProvider.INSTANCE);

    /**
     * If StorageProvider throws, the lazy stays uninitialized and the next read runs it again, so
     * assigning appContext later still succeeds.
     */
    public static final Lazy storage = LazyKt.lazy(StorageProvider.INSTANCE);

    public static final Lazy httpClient = LazyKt.lazy(HttpClientProvider.INSTANCE);

    public static final Lazy eventQueue = LazyKt.lazy(EventQueueProvider.INSTANCE);

    /**
     * Casts the untyped lazy value. The providers below reach the shared instances through these
     * getters, so the first call creates each dependency in turn.
     */
    public final PingApi getHttpClient() {
        return (PingApi) httpClient.getValue();
    }

    public final PingMemory getEventQueue() {
        return (PingMemory) eventQueue.getValue();
    }

    public final PingStorage getStorage() {
        return (PingStorage) storage.getValue();
    }

    public static final class HttpClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final HttpClientProvider INSTANCE;

        @Override
        public PingApi invoke() {
            okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
            // BODY level logs headers and the full request and response bodies of every ping call.
            okhttp3.logging.HttpLoggingInterceptor.Level level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY;
            i_2.f(level, "<set-?>");
            logging.setLevel(level);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Protocol protocol = Protocol.HTTP_1_1;
            List protocols = CollectionsKt.toMutableList(kt.a_2.J(protocol));
            // A list holding only HTTP_1_1 passes all four checks below. Adding HTTP_1_0 would
            // fail the third check, and H2_PRIOR_KNOWLEDGE beside HTTP_1_1 would fail the second.
            Protocol h2Protocol = Protocol.H2_PRIOR_KNOWLEDGE;
            // validation of the protocol list before it is set on the builder
            if (!protocols.contains(h2Protocol) && !protocols.contains(protocol)) {
                String s = i_2.n("protocols must contain h2_prior_knowledge or http/1.1: ", protocols).toString();
                throw new IllegalArgumentException(s.toString());
            }
            if (protocols.contains(h2Protocol) && protocols.size() > 1) {
                String s = i_2.n("protocols containing h2_prior_knowledge cannot use other protocols: ", protocols).toString();
                throw new IllegalArgumentException(s.toString());
            }
            if (protocols.contains(Protocol.HTTP_1_0)) {
                String s = i_2.n("protocols must not contain http/1.0: ", protocols).toString();
                throw new IllegalArgumentException(s.toString());
            }
            if (protocols.contains((Object) null)) {
                String s = "protocols must not contain null".toString();
                throw new IllegalArgumentException(s.toString());
            }
            // remove is called on this list, so CollectionsKt.toMutableList must return a mutable list. SPDY_3 is
            // dropped without an error.
            protocols.remove(Protocol.SPDY_3);
            // When the protocol list differs from the builder's, the route database is cleared so
            // that routes from the earlier setting are not carried over.
            if (!i_2.a(protocols, builder.getProtocols$okhttp())) {
                builder.setRouteDatabase$okhttp(null);
            }
            // The builder receives an unmodifiable view, so the list cannot be changed through the
            // client afterwards.
            List unmodifiableProtocols = Collections.unmodifiableList(protocols);
            i_2.e(unmodifiableProtocols, "unmodifiableList(protocolsCopy)");
            builder.setProtocols$okhttp(unmodifiableProtocols);
            Interceptor interceptor = new UserAgentInterceptor();
            // The User-Agent interceptor runs at network level, after the application-level
            // logging interceptor added next, so the logged request does not show the replaced
            // User-Agent header.
            builder.addNetworkInterceptor(interceptor);
            builder.addInterceptor(logging);
            OkHttpClient client = builder.build();
            return new PingApi(client);
        }

        static {
            // INSTANCE is created when this nested class initializes, and it is the initializer
            // that the lazy above holds.
            HttpClientProvider httpClientProvider = new HttpClientProvider();
            INSTANCE = httpClientProvider;
        }

        public HttpClientProvider() {
            // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
            super(0);
        }
    }

    public static final class StorageProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final StorageProvider INSTANCE;

        @Override
        public PingStorage invoke() {
            Context context = CompassSdk.appContext;
            if (context == null) {
                // Thrown when appContext has not been assigned; no component that needs storage
                // can be created until it is.
                throw new IllegalStateException("Required value was null.".toString());
            }
            return new PingStorage(context, kotlinx.coroutines.Dispatchers.getIO());
        }

        static {
            StorageProvider storageProvider = new StorageProvider();
            INSTANCE = storageProvider;
        }

        public StorageProvider() {
            super(0);
        }
    }

    public static final class PingSenderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final PingSenderProvider INSTANCE;

        @Override
        public MetricsCache invoke() {
            // These getters share the client, queue and storage with PingEmitterProvider, but a
            // new PingDataStore is created here.
            PingApi httpClient = CompassSdk.INSTANCE.getHttpClient();
            PingMemory eventQueue = CompassSdk.INSTANCE.getEventQueue();
            PingStorage storage = CompassSdk.INSTANCE.getStorage();
            PingDataStore pingDataStore = new PingDataStore(httpClient, eventQueue, storage);
            return new MetricsCache(pingDataStore);
        }

        static {
            PingSenderProvider pingSenderProvider = new PingSenderProvider();
            INSTANCE = pingSenderProvider;
        }

        public PingSenderProvider() {
            super(0);
        }
    }

    public static final class PingEmitterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final PingEmitterProvider INSTANCE;

        @Override
        public IngestPingEmitter invoke() {
            PingApi httpClient = CompassSdk.INSTANCE.getHttpClient();
            PingMemory eventQueue = CompassSdk.INSTANCE.getEventQueue();
            PingStorage storage = CompassSdk.INSTANCE.getStorage();
            IngestPingUploader pingUploader = new IngestPingUploader(httpClient, eventQueue, storage);
            return new IngestPingEmitter(pingUploader);
        }

        static {
            PingEmitterProvider pingEmitterProvider = new PingEmitterProvider();
            INSTANCE = pingEmitterProvider;
        }

        public PingEmitterProvider() {
            super(0);
        }
    }

    public static final class EventQueueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final EventQueueProvider INSTANCE;

        static {
            EventQueueProvider eventQueueProvider = new EventQueueProvider();
            INSTANCE = eventQueueProvider;
        }

        public EventQueueProvider() {
            super(0);
        }

        @Override
        public PingMemory invoke() {
            // Reading storage here means the event queue also depends on appContext being set.
            return new PingMemory(CompassSdk.INSTANCE.getStorage());
        }
    }
}
