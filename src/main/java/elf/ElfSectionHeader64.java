/*
 * Reads only the info field of one 64-bit section header, at byte 44 of the entry. It is read as a
 * 4-byte word because that field stays 32 bits in ELF64.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionHeader64 extends ElfSectionHeader {
  public ElfSectionHeader64(ElfReader reader, ElfHeader header, int index) throws IOException {
    ByteBuffer byteBuffer = ByteBuffer.allocate(8);
    byteBuffer.order(header.bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
    this.info = reader.readWord(byteBuffer, header.sectionHeaderOffset + index * header.sectionHeaderEntrySize + 44);
  }
}
