package com.torvovex.top.zgjyzs.jsonclass;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Address {
    private static Descriptors.FileDescriptor descriptor;
    private static Descriptors.Descriptor internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_fieldAccessorTable;

    // Builds the file descriptor from the serialized address.proto definition.
    static {
        String[] descriptorData = {"\n\raddress.proto\u0012\u001dcom.czxc.top.zgjyzs.jsonclass\"\u0097\u0001\n\u000bMsg_Address\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\f\n\u0004type\u0018\u0003 \u0001(\t\u0012\u0011\n\tparent_id\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007areazip\u0018\u0005 \u0001(\t\u0012<\n\bchildren\u0018\u0006 \u0003(\u000b2*.com.czxc.top.zgjyzs.jsonclass.Msg_Address\"P\n\u000fMsg_AddressList\u0012=\n\taddresses\u0018\u0001 \u0003(\u000b2*.com.czxc.top.zgjyzs.jsonclass.Msg_AddressB\tB\u0007Address"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
                Address.descriptor = descriptor;
                Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_descriptor = (Descriptors.Descriptor) Address.getDescriptor()
                        .getMessageTypes().get(0);
                Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_descriptor,
                        new String[]{"Id", "Name", "Type", "ParentId", "Areazip", "Children"}, Msg_Address.class,
                        Msg_Address.Builder.class);
                Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_descriptor = (Descriptors.Descriptor) Address.getDescriptor()
                        .getMessageTypes().get(1);
                Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_descriptor,
                        new String[]{"Addresses"}, Msg_AddressList.class, Msg_AddressList.Builder.class);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private Address() {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {}

    public interface Msg_AddressOrBuilder extends MessageOrBuilder {
        boolean hasId();
        String getId();
        boolean hasName();
        String getName();
        boolean hasType();
        String getType();
        boolean hasParentId();
        String getParentId();
        boolean hasAreazip();
        String getAreazip();
        List<Msg_Address> getChildrenList();
        Msg_Address getChildren(int index);
        int getChildrenCount();
        List<? extends Msg_AddressOrBuilder> getChildrenOrBuilderList();
        Msg_AddressOrBuilder getChildrenOrBuilder(int index);
    }

    public static final class Msg_Address extends GeneratedMessage implements Msg_AddressOrBuilder {
        private static final Msg_Address defaultInstance;
        public static final int ID_FIELD_NUMBER = 1;
        private Object id_;
        public static final int NAME_FIELD_NUMBER = 2;
        private Object name_;
        public static final int TYPE_FIELD_NUMBER = 3;
        private Object type_;
        public static final int PARENT_ID_FIELD_NUMBER = 4;
        private Object parentId_;
        public static final int AREAZIP_FIELD_NUMBER = 5;
        private Object areazip_;
        public static final int CHILDREN_FIELD_NUMBER = 6;
        private List<Msg_Address> children_;
        private int bitField0_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        private Msg_Address(Msg_Address.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private Msg_Address(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static Msg_Address getDefaultInstance() {
            return defaultInstance;
        }

        public Msg_Address getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_fieldAccessorTable;
        }

        public boolean hasId() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getId() {
            Object ref = this.id_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.id_ = s;
                }

                return s;
            }
        }

        private ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.id_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasName() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.name_ = s;
                }

                return s;
            }
        }

        private ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasType() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getType() {
            Object ref = this.type_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.type_ = s;
                }

                return s;
            }
        }

        private ByteString getTypeBytes() {
            Object ref = this.type_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.type_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasParentId() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getParentId() {
            Object ref = this.parentId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.parentId_ = s;
                }

                return s;
            }
        }

        private ByteString getParentIdBytes() {
            Object ref = this.parentId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.parentId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasAreazip() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getAreazip() {
            Object ref = this.areazip_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    this.areazip_ = s;
                }

                return s;
            }
        }

        private ByteString getAreazipBytes() {
            Object ref = this.areazip_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.areazip_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public List<Msg_Address> getChildrenList() {
            return this.children_;
        }

        public List<? extends Msg_AddressOrBuilder> getChildrenOrBuilderList() {
            return this.children_;
        }

        public int getChildrenCount() {
            return this.children_.size();
        }

        public Msg_Address getChildren(int index) {
            return (Msg_Address)this.children_.get(index);
        }

        public Msg_AddressOrBuilder getChildrenOrBuilder(int index) {
            return (Msg_AddressOrBuilder)this.children_.get(index);
        }

        private void initFields() {
            this.id_ = "";
            this.name_ = "";
            this.type_ = "";
            this.parentId_ = "";
            this.areazip_ = "";
            this.children_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getIdBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getNameBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getTypeBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, this.getParentIdBytes());
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, this.getAreazipBytes());
            }

            for(int i = 0; i < this.children_.size(); ++i) {
                output.writeMessage(6, this.children_.get(i));
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getIdBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getNameBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getTypeBytes());
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeBytesSize(4, this.getParentIdBytes());
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeBytesSize(5, this.getAreazipBytes());
                }

                for(int i = 0; i < this.children_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(6, this.children_.get(i));
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Msg_Address parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_Address parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_Address parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_Address parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_Address parseFrom(InputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_Address parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Msg_Address parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static Msg_Address parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static Msg_Address parseFrom(CodedInputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_Address parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Msg_Address prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new Msg_Address(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_AddressOrBuilder {
            private int bitField0_;
            private Object id_;
            private Object name_;
            private Object type_;
            private Object parentId_;
            private Object areazip_;
            private List<Msg_Address> children_;
            private RepeatedFieldBuilder<Msg_Address, Builder, Msg_AddressOrBuilder> childrenBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_Address_fieldAccessorTable;
            }

            private Builder() {
                this.id_ = "";
                this.name_ = "";
                this.type_ = "";
                this.parentId_ = "";
                this.areazip_ = "";
                this.children_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.id_ = "";
                this.name_ = "";
                this.type_ = "";
                this.parentId_ = "";
                this.areazip_ = "";
                this.children_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Msg_Address.alwaysUseFieldBuilders) {
                    this.getChildrenFieldBuilder();
                }

            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.id_ = "";
                this.bitField0_ &= -2;
                this.name_ = "";
                this.bitField0_ &= -3;
                this.type_ = "";
                this.bitField0_ &= -5;
                this.parentId_ = "";
                this.bitField0_ &= -9;
                this.areazip_ = "";
                this.bitField0_ &= -17;
                if (this.childrenBuilder_ == null) {
                    this.children_ = Collections.emptyList();
                    this.bitField0_ &= -33;
                } else {
                    this.childrenBuilder_.clear();
                }

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Msg_Address.getDescriptor();
            }

            public Msg_Address getDefaultInstanceForType() {
                return Msg_Address.getDefaultInstance();
            }

            public Msg_Address build() {
                Msg_Address result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            private Msg_Address buildParsed() throws InvalidProtocolBufferException {
                Msg_Address result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                } else {
                    return result;
                }
            }

            public Msg_Address buildPartial() {
                Msg_Address result = new Msg_Address(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.id_ = this.id_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.name_ = this.name_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.type_ = this.type_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.parentId_ = this.parentId_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.areazip_ = this.areazip_;
                if (this.childrenBuilder_ == null) {
                    if ((this.bitField0_ & 32) == 32) {
                        this.children_ = Collections.unmodifiableList(this.children_);
                        this.bitField0_ &= -33;
                    }

                    result.children_ = this.children_;
                } else {
                    result.children_ = this.childrenBuilder_.build();
                }

                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Msg_Address) {
                    return this.mergeFrom((Msg_Address)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Msg_Address other) {
                if (other == Msg_Address.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasId()) {
                        this.setId(other.getId());
                    }

                    if (other.hasName()) {
                        this.setName(other.getName());
                    }

                    if (other.hasType()) {
                        this.setType(other.getType());
                    }

                    if (other.hasParentId()) {
                        this.setParentId(other.getParentId());
                    }

                    if (other.hasAreazip()) {
                        this.setAreazip(other.getAreazip());
                    }

                    if (this.childrenBuilder_ == null) {
                        if (!other.children_.isEmpty()) {
                            if (this.children_.isEmpty()) {
                                this.children_ = other.children_;
                                this.bitField0_ &= -33;
                            } else {
                                this.ensureChildrenIsMutable();
                                this.children_.addAll(other.children_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.children_.isEmpty()) {
                        if (this.childrenBuilder_.isEmpty()) {
                            this.childrenBuilder_.dispose();
                            this.childrenBuilder_ = null;
                            this.children_ = other.children_;
                            this.bitField0_ &= -33;
                            this.childrenBuilder_ = Msg_Address.alwaysUseFieldBuilders ? this.getChildrenFieldBuilder() : null;
                        } else {
                            this.childrenBuilder_.addAllMessages(other.children_);
                        }
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                this.setUnknownFields(unknownFields.build());
                                this.onChanged();
                                return this;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    this.setUnknownFields(unknownFields.build());
                                    this.onChanged();
                                    return this;
                                }
                                break;
                            case 10:
                                this.bitField0_ |= 1;
                                this.id_ = input.readBytes();
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                this.name_ = input.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.type_ = input.readBytes();
                                break;
                            case 34:
                                this.bitField0_ |= 8;
                                this.parentId_ = input.readBytes();
                                break;
                            case 42:
                                this.bitField0_ |= 16;
                                this.areazip_ = input.readBytes();
                                break;
                            case 50:
                                Msg_Address.Builder subBuilder = Msg_Address.newBuilder();
                                input.readMessage(subBuilder, extensionRegistry);
                                this.addChildren(subBuilder.buildPartial());
                        }
                    }
                }
            }

            public boolean hasId() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getId() {
                Object ref = this.id_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.id_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.id_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearId() {
                this.bitField0_ &= -2;
                this.id_ = Msg_Address.getDefaultInstance().getId();
                this.onChanged();
                return this;
            }

            void setId(ByteString value) {
                this.bitField0_ |= 1;
                this.id_ = value;
                this.onChanged();
            }

            public boolean hasName() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.name_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.name_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearName() {
                this.bitField0_ &= -3;
                this.name_ = Msg_Address.getDefaultInstance().getName();
                this.onChanged();
                return this;
            }

            void setName(ByteString value) {
                this.bitField0_ |= 2;
                this.name_ = value;
                this.onChanged();
            }

            public boolean hasType() {
                return (this.bitField0_ & 4) == 4;
            }

            public String getType() {
                Object ref = this.type_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.type_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.type_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearType() {
                this.bitField0_ &= -5;
                this.type_ = Msg_Address.getDefaultInstance().getType();
                this.onChanged();
                return this;
            }

            void setType(ByteString value) {
                this.bitField0_ |= 4;
                this.type_ = value;
                this.onChanged();
            }

            public boolean hasParentId() {
                return (this.bitField0_ & 8) == 8;
            }

            public String getParentId() {
                Object ref = this.parentId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.parentId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public Builder setParentId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.parentId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearParentId() {
                this.bitField0_ &= -9;
                this.parentId_ = Msg_Address.getDefaultInstance().getParentId();
                this.onChanged();
                return this;
            }

            void setParentId(ByteString value) {
                this.bitField0_ |= 8;
                this.parentId_ = value;
                this.onChanged();
            }

            public boolean hasAreazip() {
                return (this.bitField0_ & 16) == 16;
            }

            public String getAreazip() {
                Object ref = this.areazip_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.areazip_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public Builder setAreazip(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.areazip_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearAreazip() {
                this.bitField0_ &= -17;
                this.areazip_ = Msg_Address.getDefaultInstance().getAreazip();
                this.onChanged();
                return this;
            }

            void setAreazip(ByteString value) {
                this.bitField0_ |= 16;
                this.areazip_ = value;
                this.onChanged();
            }

            private void ensureChildrenIsMutable() {
                if ((this.bitField0_ & 32) != 32) {
                    this.children_ = new ArrayList<>(this.children_);
                    this.bitField0_ |= 32;
                }

            }

            public List<Msg_Address> getChildrenList() {
                if (this.childrenBuilder_ == null) {
                    return Collections.unmodifiableList(this.children_);
                } else {
                    return this.childrenBuilder_.getMessageList();
                }
            }

            public int getChildrenCount() {
                if (this.childrenBuilder_ == null) {
                    return this.children_.size();
                } else {
                    return this.childrenBuilder_.getCount();
                }
            }

            public Msg_Address getChildren(int index) {
                if (this.childrenBuilder_ == null) {
                    return (Msg_Address)this.children_.get(index);
                } else {
                    return (Msg_Address)this.childrenBuilder_.getMessage(index);
                }
            }

            public Builder setChildren(int index, Msg_Address value) {
                if (this.childrenBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureChildrenIsMutable();
                    this.children_.set(index, value);
                    this.onChanged();
                } else {
                    this.childrenBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setChildren(int index, Msg_Address.Builder builderForValue) {
                if (this.childrenBuilder_ == null) {
                    this.ensureChildrenIsMutable();
                    this.children_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.childrenBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addChildren(Msg_Address value) {
                if (this.childrenBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureChildrenIsMutable();
                    this.children_.add(value);
                    this.onChanged();
                } else {
                    this.childrenBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addChildren(int index, Msg_Address value) {
                if (this.childrenBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureChildrenIsMutable();
                    this.children_.add(index, value);
                    this.onChanged();
                } else {
                    this.childrenBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addChildren(Msg_Address.Builder builderForValue) {
                if (this.childrenBuilder_ == null) {
                    this.ensureChildrenIsMutable();
                    this.children_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.childrenBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addChildren(int index, Msg_Address.Builder builderForValue) {
                if (this.childrenBuilder_ == null) {
                    this.ensureChildrenIsMutable();
                    this.children_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.childrenBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllChildren(Iterable<? extends Msg_Address> values) {
                if (this.childrenBuilder_ == null) {
                    this.ensureChildrenIsMutable();
                    addAll(values, this.children_);
                    this.onChanged();
                } else {
                    this.childrenBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearChildren() {
                if (this.childrenBuilder_ == null) {
                    this.children_ = Collections.emptyList();
                    this.bitField0_ &= -33;
                    this.onChanged();
                } else {
                    this.childrenBuilder_.clear();
                }

                return this;
            }

            public Builder removeChildren(int index) {
                if (this.childrenBuilder_ == null) {
                    this.ensureChildrenIsMutable();
                    this.children_.remove(index);
                    this.onChanged();
                } else {
                    this.childrenBuilder_.remove(index);
                }

                return this;
            }

            public Msg_Address.Builder getChildrenBuilder(int index) {
                return (Msg_Address.Builder)this.getChildrenFieldBuilder().getBuilder(index);
            }

            public Msg_AddressOrBuilder getChildrenOrBuilder(int index) {
                return this.childrenBuilder_ == null ? (Msg_AddressOrBuilder)this.children_.get(index) : (Msg_AddressOrBuilder)this.childrenBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Msg_AddressOrBuilder> getChildrenOrBuilderList() {
                return this.childrenBuilder_ != null ? this.childrenBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.children_);
            }

            public Msg_Address.Builder addChildrenBuilder() {
                return (Msg_Address.Builder)this.getChildrenFieldBuilder().addBuilder(Msg_Address.getDefaultInstance());
            }

            public Msg_Address.Builder addChildrenBuilder(int index) {
                return (Msg_Address.Builder)this.getChildrenFieldBuilder().addBuilder(index, Msg_Address.getDefaultInstance());
            }

            public List<Builder> getChildrenBuilderList() {
                return this.getChildrenFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<Msg_Address, Builder, Msg_AddressOrBuilder> getChildrenFieldBuilder() {
                if (this.childrenBuilder_ == null) {
                    this.childrenBuilder_ = new RepeatedFieldBuilder<>(this.children_, (this.bitField0_ & 32) == 32, this.getParentForChildren(), this.isClean());
                    this.children_ = null;
                }

                return this.childrenBuilder_;
            }
        }
    }

    public interface Msg_AddressListOrBuilder extends MessageOrBuilder {
        List<Msg_Address> getAddressesList();
        Msg_Address getAddresses(int index);
        int getAddressesCount();
        List<? extends Msg_AddressOrBuilder> getAddressesOrBuilderList();
        Msg_AddressOrBuilder getAddressesOrBuilder(int index);
    }

    public static final class Msg_AddressList extends GeneratedMessage implements Msg_AddressListOrBuilder {
        private static final Msg_AddressList defaultInstance;
        public static final int ADDRESSES_FIELD_NUMBER = 1;
        private List<Msg_Address> addresses_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        private Msg_AddressList(Msg_AddressList.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private Msg_AddressList(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        public static Msg_AddressList getDefaultInstance() {
            return defaultInstance;
        }

        public Msg_AddressList getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_fieldAccessorTable;
        }

        public List<Msg_Address> getAddressesList() {
            return this.addresses_;
        }

        public List<? extends Msg_AddressOrBuilder> getAddressesOrBuilderList() {
            return this.addresses_;
        }

        public int getAddressesCount() {
            return this.addresses_.size();
        }

        public Msg_Address getAddresses(int index) {
            return (Msg_Address)this.addresses_.get(index);
        }

        public Msg_AddressOrBuilder getAddressesOrBuilder(int index) {
            return (Msg_AddressOrBuilder)this.addresses_.get(index);
        }

        private void initFields() {
            this.addresses_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            for(int i = 0; i < this.addresses_.size(); ++i) {
                output.writeMessage(1, this.addresses_.get(i));
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.addresses_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.addresses_.get(i));
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Msg_AddressList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_AddressList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_AddressList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Msg_AddressList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static Msg_AddressList parseFrom(InputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_AddressList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Msg_AddressList parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static Msg_AddressList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static Msg_AddressList parseFrom(CodedInputStream input) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Msg_AddressList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Msg_AddressList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        static {
            defaultInstance = new Msg_AddressList(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements Msg_AddressListOrBuilder {
            private int bitField0_;
            private List<Msg_Address> addresses_;
            private RepeatedFieldBuilder<Msg_Address, Msg_Address.Builder, Msg_AddressOrBuilder> addressesBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return Address.internal_static_com_torvovex_top_zgjyzs_jsonclass_Msg_AddressList_fieldAccessorTable;
            }

            private Builder() {
                this.addresses_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.addresses_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Msg_AddressList.alwaysUseFieldBuilders) {
                    this.getAddressesFieldBuilder();
                }

            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                if (this.addressesBuilder_ == null) {
                    this.addresses_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.addressesBuilder_.clear();
                }

                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Msg_AddressList.getDescriptor();
            }

            public Msg_AddressList getDefaultInstanceForType() {
                return Msg_AddressList.getDefaultInstance();
            }

            public Msg_AddressList build() {
                Msg_AddressList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            private Msg_AddressList buildParsed() throws InvalidProtocolBufferException {
                Msg_AddressList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
                } else {
                    return result;
                }
            }

            public Msg_AddressList buildPartial() {
                Msg_AddressList result = new Msg_AddressList(this);
                if (this.addressesBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.addresses_ = Collections.unmodifiableList(this.addresses_);
                        this.bitField0_ &= -2;
                    }

                    result.addresses_ = this.addresses_;
                } else {
                    result.addresses_ = this.addressesBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Msg_AddressList) {
                    return this.mergeFrom((Msg_AddressList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Msg_AddressList other) {
                if (other == Msg_AddressList.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.addressesBuilder_ == null) {
                        if (!other.addresses_.isEmpty()) {
                            if (this.addresses_.isEmpty()) {
                                this.addresses_ = other.addresses_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureAddressesIsMutable();
                                this.addresses_.addAll(other.addresses_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.addresses_.isEmpty()) {
                        if (this.addressesBuilder_.isEmpty()) {
                            this.addressesBuilder_.dispose();
                            this.addressesBuilder_ = null;
                            this.addresses_ = other.addresses_;
                            this.bitField0_ &= -2;
                            this.addressesBuilder_ = Msg_AddressList.alwaysUseFieldBuilders ? this.getAddressesFieldBuilder() : null;
                        } else {
                            this.addressesBuilder_.addAllMessages(other.addresses_);
                        }
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while(true) {
                    while (true) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                this.setUnknownFields(unknownFields.build());
                                this.onChanged();
                                return this;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    this.setUnknownFields(unknownFields.build());
                                    this.onChanged();
                                    return this;
                                }
                                break;
                            case 10:
                                Msg_Address.Builder subBuilder = Msg_Address.newBuilder();
                                input.readMessage(subBuilder, extensionRegistry);
                                this.addAddresses(subBuilder.buildPartial());
                        }
                    }
                }
            }

            private void ensureAddressesIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.addresses_ = new ArrayList<>(this.addresses_);
                    this.bitField0_ |= 1;
                }

            }

            public List<Msg_Address> getAddressesList() {
                if (this.addressesBuilder_ == null) {
                    return Collections.unmodifiableList(this.addresses_);
                } else {
                    return this.addressesBuilder_.getMessageList();
                }
            }

            public int getAddressesCount() {
                if (this.addressesBuilder_ == null) {
                    return this.addresses_.size();
                } else {
                    return this.addressesBuilder_.getCount();
                }
            }

            public Msg_Address getAddresses(int index) {
                if (this.addressesBuilder_ == null) {
                    return (Msg_Address)this.addresses_.get(index);
                } else {
                    return (Msg_Address)this.addressesBuilder_.getMessage(index);
                }
            }

            public Builder setAddresses(int index, Msg_Address value) {
                if (this.addressesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAddressesIsMutable();
                    this.addresses_.set(index, value);
                    this.onChanged();
                } else {
                    this.addressesBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setAddresses(int index, Msg_Address.Builder builderForValue) {
                if (this.addressesBuilder_ == null) {
                    this.ensureAddressesIsMutable();
                    this.addresses_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.addressesBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAddresses(Msg_Address value) {
                if (this.addressesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAddressesIsMutable();
                    this.addresses_.add(value);
                    this.onChanged();
                } else {
                    this.addressesBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addAddresses(int index, Msg_Address value) {
                if (this.addressesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureAddressesIsMutable();
                    this.addresses_.add(index, value);
                    this.onChanged();
                } else {
                    this.addressesBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addAddresses(Msg_Address.Builder builderForValue) {
                if (this.addressesBuilder_ == null) {
                    this.ensureAddressesIsMutable();
                    this.addresses_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.addressesBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addAddresses(int index, Msg_Address.Builder builderForValue) {
                if (this.addressesBuilder_ == null) {
                    this.ensureAddressesIsMutable();
                    this.addresses_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.addressesBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllAddresses(Iterable<? extends Msg_Address> values) {
                if (this.addressesBuilder_ == null) {
                    this.ensureAddressesIsMutable();
                    addAll(values, this.addresses_);
                    this.onChanged();
                } else {
                    this.addressesBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearAddresses() {
                if (this.addressesBuilder_ == null) {
                    this.addresses_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.addressesBuilder_.clear();
                }

                return this;
            }

            public Builder removeAddresses(int index) {
                if (this.addressesBuilder_ == null) {
                    this.ensureAddressesIsMutable();
                    this.addresses_.remove(index);
                    this.onChanged();
                } else {
                    this.addressesBuilder_.remove(index);
                }

                return this;
            }

            public Msg_Address.Builder getAddressesBuilder(int index) {
                return (Msg_Address.Builder)this.getAddressesFieldBuilder().getBuilder(index);
            }

            public Msg_AddressOrBuilder getAddressesOrBuilder(int index) {
                return this.addressesBuilder_ == null ? (Msg_AddressOrBuilder)this.addresses_.get(index) : (Msg_AddressOrBuilder)this.addressesBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends Msg_AddressOrBuilder> getAddressesOrBuilderList() {
                return this.addressesBuilder_ != null ? this.addressesBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.addresses_);
            }

            public Msg_Address.Builder addAddressesBuilder() {
                return (Msg_Address.Builder)this.getAddressesFieldBuilder().addBuilder(Msg_Address.getDefaultInstance());
            }

            public Msg_Address.Builder addAddressesBuilder(int index) {
                return (Msg_Address.Builder)this.getAddressesFieldBuilder().addBuilder(index, Msg_Address.getDefaultInstance());
            }

            public List<Msg_Address.Builder> getAddressesBuilderList() {
                return this.getAddressesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<Msg_Address, Msg_Address.Builder, Msg_AddressOrBuilder> getAddressesFieldBuilder() {
                if (this.addressesBuilder_ == null) {
                    this.addressesBuilder_ = new RepeatedFieldBuilder<>(this.addresses_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.addresses_ = null;
                }

                return this.addressesBuilder_;
            }
        }
    }
}
