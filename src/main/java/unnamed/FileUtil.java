/*
 * Reads a whole file as UTF-8 text in one call. When reading fails, it prints the stack trace and
 * returns an empty string.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 读取整个文件内容
     *
     * @param path 文件路径
     * @return 文件文本，读取失败时为空串
     */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
