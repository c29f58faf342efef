/*
 * Robolectric tests for five separate pieces: a zip end-of-central-directory reader, a Parcel
 * proxy and stub pair, a JSON-over-HTTP client, Glide's header parser helpers and a RecyclerView
 * that swaps to an empty view. Robolectric supplies Parcel and View on the JVM. Each test builds
 * its own input in memory, in the temporary folder or on a local HTTP server, so it needs nothing
 * outside the test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.background.RemoteJsonClient;
import app.zip.ZipDirectoryReader;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.EmptyRecyclerView;
import com.sun.net.httpserver.HttpServer;
import ipc.stub.InterfaceProxy;
import ipc.stub.InterfaceStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Opens the file read-only and closes it after the lookup, whether the lookup returns or
     * throws.
     */
    private ZipDirectoryReader.EndOfCentralDirectory read(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            return ZipDirectoryReader.findEndOfCentralDirectory(raf);
        }
    }

    @Test
    public void zipCentralDirectoryIsFoundPastATrailingComment() throws IOException {
        File zip = temp.newFile("a.zip");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.setComment("a comment after the record");
            out.putNextEntry(new ZipEntry("one.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        byte[] data = bytes.toByteArray();
        try (OutputStream out = new FileOutputStream(zip)) {
            out.write(data);
        }
        // The central directory starts at the first "PK\1\2" header.
        int start = 0;
        // Local file headers carry PK\3\4, so the scan passes over them and stops at the first
        // central directory entry. The scan relies on that header being present.
        while (!(data[start] == 'P' && data[start + 1] == 'K' && data[start + 2] == 1 && data[start + 3] == 2)) {
            start++;
        }
        // The end record is 22 bytes plus the comment. The comment is ASCII, so its char count
        // equals its byte count, and end is where the central directory stops.
        int end = data.length - 22 - "a comment after the record".length();
        ZipDirectoryReader.EndOfCentralDirectory eocd = read(zip);
        // The reader must find the record even though the comment pushes it out of the file's last
        // 22 bytes.
        assertEquals(start, eocd.centralDirectoryOffset);
        assertEquals(end - start, eocd.centralDirectorySize);
    }

    @Test
    public void zipReaderRefusesShortFilesAndFilesWithoutTheSignature() throws IOException {
        File shortFile = temp.newFile("short.zip");
        // 10 bytes can't hold the 22-byte record. 100 zero bytes are long enough but contain no
        // signature.
        write(shortFile, new byte[10]);
        File noSignature = temp.newFile("plain.zip");
        write(noSignature, new byte[100]);
        for (File file : Arrays.asList(shortFile, noSignature)) {
            try {
                read(file);
                // fail throws an AssertionError, which the ZipException catch doesn't take, so a
                // file that reads without error fails the test.
                fail("expected a ZipException for " + file.getName());
            } catch (ZipException expected) {
            }
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void proxyRequestReachesStubAndReplyComesBack() throws Exception {
        InterfaceStub stub = new InterfaceStub("test.Echo") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                // The reply begins with the no-exception header, followed by the transaction code
                // and the request string joined by a colon.
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        InterfaceProxy proxy = new InterfaceProxy(stub, "test.Echo");
        Parcel request = proxy.createRequest();
        request.writeString("ping");
        Parcel reply = proxy.transact(7, request);
        // The string is read straight from the returned reply, so transact is expected to have
        // consumed the exception header already.
        assertEquals("7:ping", reply.readString());
        reply.recycle();

        // The stub was built for test.Echo, so a proxy for test.Other must be refused with a
        // SecurityException.
        InterfaceProxy stranger = new InterfaceProxy(stub, "test.Other");
        try {
            stranger.transact(7, stranger.createRequest());
            fail("a request with another descriptor must be refused");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void remoteJsonClientFetchesAndParsesJson() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.json", exchange -> {
            // The newline comes before the Use key, so the assertion fails if the client keeps
            // only the body's first line.
            byte[] body = "{\"Applications\":[{\"Show\":\"a\",\n\"Use\":\"b\"}]}".getBytes(StandardCharsets.UTF_8);
            // Sends Content-Length equal to the body size, and closing the exchange ends the
            // response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.json";
            JSONObject json = new RemoteJsonClient().fetchJson(url);
            assertEquals("b", json.getJSONArray("Applications").getJSONObject(0).getString("Use"));
            // No context matches /missing.json, so the server answers 404 and fetchJson is
            // expected to return null.
            assertNull(new RemoteJsonClient().fetchJson(url.replace("list", "missing")));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
        // The key is emptied in the source, so nothing decodes: the input comes back.
        assertEquals("c29tZXRoaW5n", RemoteJsonClient.decryptDes("c29tZXRoaW5n"));
    }

    /** A parser that knows nothing but records the first byte it sees. */
    private static class RecordingParser implements ImageHeaderParser {
        final List<Integer> firstBytes;
        final int orientation;
        final ImageType type;

        RecordingParser(List<Integer> firstBytes, int orientation, ImageType type) {
            this.firstBytes = firstBytes;
            this.orientation = orientation;
            this.type = type;
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            // Each call reads two bytes but records only the first. A parser that isn't rewound
            // would therefore record the third byte.
            firstBytes.add(is.read());
            is.read();
            return type;
        }

        @Override
        public ImageType getType(ByteBuffer byteBuffer) {
            return type;
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool arrayPool) throws IOException {
            firstBytes.add(is.read());
            is.read();
            return orientation;
        }
    }

    @Test
    public void headerParsersAnswerInOrderOnARewoundStream() throws IOException {
        List<Integer> seen = new ArrayList<>();
        // The first parser never recognises anything, and the second answers PNG with orientation
        // 6. The third shows that the search stops at the first answer.
        List<ImageHeaderParser> parsers = Arrays.asList(
                new RecordingParser(seen, -1, ImageHeaderParser.ImageType.UNKNOWN),
                new RecordingParser(seen, 6, ImageHeaderParser.ImageType.PNG),
                new RecordingParser(seen, 3, ImageHeaderParser.ImageType.JPEG));
        // A stream without mark support gets wrapped, so each parser still starts at byte 0.
        InputStream noMark = new FilterInputStream(new ByteArrayInputStream(new byte[]{42, 43, 44})) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        ArrayPool arrayPool = null;
        // The first parser returns -1 and the second returns 6, so only two reads are recorded.
        // Both are byte 42, because the stream is rewound between parsers; without that, the
        // second parser would record 44.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, noMark, arrayPool));
        assertEquals(Arrays.asList(42, 42), seen);
        seen.clear();
        // getType also stops at the second parser's PNG, and both recorded reads are again the
        // first byte, 7.
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(new byte[]{7, 8}), arrayPool));
        assertEquals(Arrays.asList(7, 7), seen);
        // The ByteBuffer overload records nothing, so only the result is checked.
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.allocate(1)));
        // With only the parser that knows nothing, its -1 comes back.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers.subList(0, 1), new ByteArrayInputStream(new byte[]{1}), arrayPool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, arrayPool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, null));
    }

    @Test
    public void emptyRecyclerViewShowsItsEmptyViewWhileTheAdapterHasNoItems() {
        List<String> items = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        EmptyRecyclerView list = new EmptyRecyclerView(RuntimeEnvironment.getApplication(), null);
        View empty = new View(RuntimeEnvironment.getApplication());
        // The empty view is set before the adapter, so attaching an adapter with no items already
        // hides the list.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        items.add("one");
        // The list learns of the new item only through this change notice to the adapter's
        // observers.
        adapter.mObservable.notifyChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
