/*
 * Compiles the example API with javac and checks the text of the model sources the processor
 * writes. It also checks that a MomentsModel method without POST makes compilation fail. Each test
 * writes into its own temporary folder, so generated files never carry over between tests.
 */
package com.ralvalor.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs javac over sources; it finds the processor through the service file on the classpath. */
public class AnnotationProcessorTest {
    @Rule
    public TemporaryFolder out = new TemporaryFolder();

    /**
     * Sends both class files and generated sources to the temporary root, so generated paths
     * resolve against it; returns whether compilation succeeded.
     */
    private boolean compile(File... sources) {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        String dir = out.getRoot().getPath();
        return javac.getTask(null, files, null, Arrays.asList("-d", dir, "-s", dir), null,
                files.getJavaFileObjects(sources)).call();
    }

    /**
     * Collapses each whitespace run to one space, so a chained call split over lines, such as
     * "ApiManager\n    .getInstance()", matches "ApiManager .getInstance()".
     */
    private String generated(String path) throws Exception {
        String source = new String(Files.readAllBytes(new File(out.getRoot(), path).toPath()),
                StandardCharsets.UTF_8);
        return source.replaceAll("\\s+", " ");
    }

    @Test
    public void writesModelForEachMomentsModelMethodOfTheExample() throws Exception {
        // These paths resolve against the working directory, so the test must run from the project
        // root.
        assertTrue(compile(new File("example/MomentsApi.java"), new File("example/FeedRequest.java")));

        String feed = generated("com/ralvalor/example/model/GetFeedModel.java");
        // Because needSessionParameter names "request", the model copies the session authorization
        // onto that parameter and sets the endpoint path as the message id before delegating.
        assertTrue(feed.contains("public class GetFeedModel { public Call<Object> getFeed(FeedRequest request) {"
                + " String authorization=MomentsConstants.AUTHORIZATION; request.setAuthorization(authorization);"
                + " request.setMessageId(\"moments/feed\");"
                + " return ApiManager .getInstance() .getApi(MomentsApi.class) .getFeed(request); }"));

        // The class name comes from classNmme "hotTopics" capitalised, and the method name comes
        // from methodName.
        String hot = generated("com/ralvalor/example/model/HotTopics.java");
        assertTrue(hot.contains("public class HotTopics { public Call<Object> load() {"
                + " return ApiManager .getInstance() .getApi(MomentsApi.class) .getHotTopics(); }"));
        assertFalse(hot.contains("setAuthorization"));
        // plain has no MomentsModel, so no model file may exist for it.
        assertFalse(new File(out.getRoot(), "com/ralvalor/example/model/PlainModel.java").exists());
    }

    @Test
    public void rejectsMomentsModelWithoutPost() throws Exception {
        File source = out.newFile("NoPostApi.java");
        Files.write(source.toPath(), ("interface NoPostApi {\n"
                + "    @com.ralvalor.annotation.MomentsModel(packageName = \"model\") void getFeed();\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));

        // javac wraps the processor's exception in a RuntimeException, so the expected message is
        // read from the cause.
        RuntimeException e = assertThrows(RuntimeException.class, () -> compile(source));
        assertEquals("MomentApi 注解异常，MomentsModel必须配置POST注解使用", e.getCause().getMessage());
    }
}
