/*
 * Reads and writes whole text files under the app's data directory, optionally passing the bytes
 * through ByteCodec. Sessions chain names from a root named .cesium, which getSession creates
 * lazily. The root's folder is the same one the constructor creates. Each session derives its
 * folder from its parent's, and resolve rebuilds a chain under another base. readText and
 * writeText use UTF-8.
 */
package storage;

import android.content.Context;

import codec.ByteCodec;
import util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileCache {
   public Context context;

   public FileCache(Context context) {
      this.context = context;
      this.getCacheDir().mkdirs();
   }

   /**
    * Reads the whole file in 8 KB chunks and decodes the bytes with ByteCodec when decode is set.
    * It then builds the string in the given charset. Any exception, including a missing file,
    * gives an empty string.
    */
   public static String readFile(File dir, String fileName, String charset, boolean decode) {
      ensureDir(dir);
      File file = new File(dir, fileName);
      FileInputStream input = null;
      ByteArrayOutputStream output = null;

      try {
         output = new ByteArrayOutputStream();
         input = new FileInputStream(file);
         byte[] buffer = new byte[8192];

         while(true) {
            int read = input.read(buffer);
            if(read <= 0) {
               break;
            }

            output.write(buffer, 0, read);
         }

         byte[] data = output.toByteArray();
         if(decode) {
            data = (new ByteCodec()).decode(data);
         }

         return new String(data, charset);
      } catch (Exception e) {
         return "";
      } finally {
         IoUtils.close(input);
         IoUtils.close(output);
      }
   }

   public static void ensureDir(File dir) {
      dir.mkdirs();
   }

   /**
    * Creates the directory, then overwrites the file. With encode set, the content's bytes go
    * through ByteCodec; otherwise they are written in the given charset. Returns false on any
    * exception and true otherwise.
    */
   public static boolean writeFile(File dir, String fileName, String content, String charset, boolean encode) {
      ensureDir(dir);
      File file = new File(dir, fileName);
      FileOutputStream output = null;

      try {
         output = new FileOutputStream(file);
         if(encode) {
            output.write((new ByteCodec()).encode(content.getBytes()));
         } else {
            output.write(content.getBytes(charset));
         }
      } catch (Exception e) {
         return false;
      } finally {
         IoUtils.close(output);
      }

      return true;
   }

   public final File getCacheDir() {
      return new File(this.getDataDir(), ".cesium");
   }

   public File getDataDir() {
      return new File(this.context.getApplicationInfo().dataDir);
   }

   /**
    * Synchronized so concurrent first calls create only one root session.
    */
   public synchronized Session getSession() {
      if(this.rootSession == null) {
         this.rootSession = new Session(".cesium", null);
      }

      return this.rootSession;
   }

   public Session rootSession;

   /**
    * A non-isolated session knows only its name and parent and works out its directory on demand.
    * An isolated one is built from a fixed directory and cannot be resolved.
    */
   public final class Session {
      public Session parent;
      public String name;
      public File dir;
      public boolean isolate = false;

      public Session(File dir) {
         this.isolate = true;
         this.dir = dir;
         this.name = dir.getName();
      }

      public Session(String name, Session parent) {
         this.name = name;
         this.parent = parent;
         this.isolate = false;
      }

      /**
       * Caches the first result in dir. A session with no parent sits directly under the data
       * directory; others sit under their parent's directory. For example, root .cesium with child
       * logs gives dataDir/.cesium/logs.
       */
      public File getDir() {
         File cached = this.dir;
         if(cached != null) {
            return cached;
         } else {
            if(this.parent == null) {
               cached = new File(FileCache.this.getDataDir(), this.name);
            } else {
               cached = new File(this.parent.getDir(), this.name);
            }

            this.dir = cached;
            return cached;
         }
      }

      public Session child(String name) {
         return new Session(name, this);
      }

      public void createDir() {
         ensureDir(this.getDir());
      }

      // Rebuilds this session's chain of names beneath the given base directory.
      public Session resolve(File baseDir) {
         // Collects names from this session up to the root, then appends them to baseDir from the
         // root down. For root .cesium, child a and child b, names is [b, a, .cesium] and the
         // result is baseDir/.cesium/a/b, wrapped as an isolated session named b.
         if(this.isolate) {
            throw new IllegalStateException("isolate session is not support");
         } else {
            Session current = this;
            List<String> names = new ArrayList<>();

            while(true) {
               names.add(current.getName());
               current = current.getParent();
               if(current == null) {
                  int index = names.size() - 1;

                  File dir;
                  for(dir = baseDir; index >= 0; --index) {
                     baseDir = new File(dir, names.get(index));
                     dir = baseDir;
                  }

                  return new Session(dir);
               }
            }
         }
      }

      public String readText(String fileName, boolean decode) {
         return FileCache.readFile(this.getDir(), fileName, "UTF-8", decode);
      }

      public boolean writeText(String fileName, String content, boolean encode) {
         return FileCache.writeFile(this.getDir(), fileName, content, "UTF-8", encode);
      }

      public String getName() {
         return this.name;
      }

      public Session getParent() {
         return this.parent;
      }
   }
}
