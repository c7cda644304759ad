/*
 * Reads only the info word of one 32-bit section header, found at sectionHeaderOffset + index *
 * sectionHeaderEntrySize + 28.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionHeader32 extends ElfSectionHeader {
  public ElfSectionHeader32(ElfReader reader, ElfHeader header, int index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // For example, offset 1000, entry size 40 and index 2 give 1000 + 80 + 28 = 1108.
    this.info = reader.readWord(buf, header.sectionHeaderOffset + index * header.sectionHeaderEntrySize + 28);
  }
}
