/*
 * Reads the 64-bit ELF file header in the byte order given by bigEndian. It hands out 64-bit table
 * entries, program headers and section headers, which locate their fields from the offsets and
 * entry sizes read here.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader64 extends ElfHeader {
  private final ElfReader reader;

  public ElfHeader64(boolean bigEndian, ElfReader reader) throws IOException {
    this.bigEndian = bigEndian;
    this.reader = reader;

    // Eight bytes are needed because the two table offsets at 32 and 40 are read as longs. This
    // pushes the half-word fields to 54 through 62, as in the ELF64 header layout.
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    this.type = reader.readHalf(buf, 16);
    this.programHeaderOffset = reader.readLong(buf, 32);
    this.sectionHeaderOffset = reader.readLong(buf, 40);
    this.programHeaderEntrySize = reader.readHalf(buf, 54);
    this.programHeaderCount = reader.readHalf(buf, 56);
    this.sectionHeaderEntrySize = reader.readHalf(buf, 58);
    this.sectionHeaderCount = reader.readHalf(buf, 60);
    this.sectionNameIndex = reader.readHalf(buf, 62);
  }

  @Override public ElfTableEntry getTableEntry(long position, int index) throws IOException {
    return new ElfTableEntry64(reader, this, position, index);
  }

  @Override public ElfProgramHeader getProgramHeader(long index) throws IOException {
    return new ElfProgramHeader64(reader, this, index);
  }

  @Override public ElfSectionHeader getSectionHeader(int index) throws IOException {
    return new ElfSectionHeader64(reader, this, index);
  }
}
