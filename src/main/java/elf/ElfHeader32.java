/*
 * Reads the 32-bit ELF file header through an ElfReader in the byte order given by bigEndian. It
 * then hands out 32-bit table entries, program headers and section headers, which read their own
 * fields at offsets taken from this header.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader32 extends ElfHeader {
  private final ElfReader reader;

  public ElfHeader32(boolean bigEndian, ElfReader reader) throws IOException {
    this.bigEndian = bigEndian;
    this.reader = reader;

    // Four bytes cover the widest field here, a word. The absolute offsets (16 type, 28 and 32
    // table offsets, 42 to 50 sizes, counts and name index) follow the ELF32 header layout.
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    this.type = reader.readHalf(buf, 16);
    this.programHeaderOffset = reader.readWord(buf, 28);
    this.sectionHeaderOffset = reader.readWord(buf, 32);
    this.programHeaderEntrySize = reader.readHalf(buf, 42);
    this.programHeaderCount = reader.readHalf(buf, 44);
    this.sectionHeaderEntrySize = reader.readHalf(buf, 46);
    this.sectionHeaderCount = reader.readHalf(buf, 48);
    this.sectionNameIndex = reader.readHalf(buf, 50);
  }

  @Override public ElfTableEntry getTableEntry(long position, int index) throws IOException {
    return new ElfTableEntry32(reader, this, position, index);
  }

  @Override public ElfProgramHeader getProgramHeader(long index) throws IOException {
    return new ElfProgramHeader32(reader, this, index);
  }

  @Override public ElfSectionHeader getSectionHeader(int index) throws IOException {
    return new ElfSectionHeader32(reader, this, index);
  }
}
