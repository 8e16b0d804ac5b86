/*
 * Wraps a byte array as a ResourceHolder: the constructor passes it through Checks.checkNotNull,
 * getSize reports its length in bytes, get returns the stored array itself, and recycle releases
 * nothing.
 */
package app.resource.bytes;

import resource.ResourceHolder;

import util.Checks;

public class ByteArrayResource implements ResourceHolder {
   private final byte[] data;

   public ByteArrayResource(byte[] bytes) {
      this.data = (byte[])Checks.checkNotNull(bytes);
   }

   @Override
   public void recycle() {
   }

   @Override
   public int getSize() {
      return this.data.length;
   }

   @Override
   public Class getResourceClass() {
      return byte[].class;
   }

   @Override
   public byte[] get() {
      return this.data;
   }
}
