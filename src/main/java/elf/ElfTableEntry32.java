/*
 * Reads one 8-byte entry of a 32-bit table: a tag word, then a value word. For example, index 3
 * with tableOffset T gives the tag at T + 24 and the value at T + 28.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfTableEntry32 extends ElfTableEntry {
  public ElfTableEntry32(ElfReader reader, ElfHeader header, long tableOffset, int index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    long tableOffset2 = tableOffset + 8 * index;
    this.tag = reader.readWord(buf, tableOffset2);
    this.value = reader.readWord(buf, tableOffset2 + 4);
  }
}
