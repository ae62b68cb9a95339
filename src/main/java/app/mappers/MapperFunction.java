/*
 * Bundles several unrelated LiveData transformation steps into one androidx Function, with the
 * step chosen by an integer kind fixed at construction and target holding the object that step
 * needs. Each constructor pairs one argument type with one kind, and apply casts both target and
 * its input back to the types that kind expects, so a non-null input of another type fails with a
 * ClassCastException. Some branches turn an input value into a new LiveData source (folders,
 * schools, form search, thread fetch), while others map lists of DTOs or models into UI items.
 * Kind 1 creates a kind 2 instance for each folder id, so those two run as a pair.
 */
package app.mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;

import api.ApiResult;
import app.documents.ui.FileBrowserViewModel;
import app.extensions.BooleanExtensions;
import app.folders.FolderQuery;
import app.folders.FolderRepository;
import app.folders.model.FolderBase;
import app.folders.model.FolderEntity;
import app.messages.MessageSink;
import app.messages.list.ParticipantInfoMapper;
import app.messages.list.model.ParticipantItem;
import android.content.res.Resources;
import app.messages.request.ThreadRequest;
import threads.ThreadUseCase;
import app.participants.ParticipantMapper;
import app.participants.dto.ParticipantDto;
import app.participants.model.ParticipantDataModel;
import app.recipients.AssignmentInfo;
import app.recipients.AssignmentItemUI;
import app.recipients.RecipientUI;
import app.schools.SchoolViewModel;
import app.search.SearchQuery;
import com.branelor.media.forms_v2.provider.FormsV2Repository;
import com.branelor.rooms.message_thread.provider.domain.models.MessageAttachment;
import com.branelor.rooms.message_thread.provider.domain.models.ParticipantRole;
import com.branelor.wolfpoint.R;
import app.sytalix.FormsV2ListViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.branelor.rooms.message_thread.ui.MessagesThreadViewModel;
import messagethread.MessageDto;
import messagethread.ThreadMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Both fields are final and set once per constructor, so one instance can be applied any number of
 * times with the same behaviour.
 */
public final class MapperFunction implements Function {
    /**
     * Selects the branch in apply; the constructors set 1 through 8, and any value without its own
     * case, 8 included, runs the default branch.
     */
    public final int kind;
    /**
     * The object captured for the chosen branch; for kind 2 it is the boxed folder id, and the
     * cast in apply must match the constructor that set kind.
     */
    public final Object target;

    public MapperFunction(FileBrowserViewModel fileBrowserViewModel) {
        this.kind = 1;
        this.target = fileBrowserViewModel;
    }

    public MapperFunction(ThreadUseCase threadUseCase) {
        this.kind = 5;
        this.target = threadUseCase;
    }

    public MapperFunction(MessagesThreadViewModel messagesThreadViewModel) {
        this.kind = 6;
        this.target = messagesThreadViewModel;
    }

    public MapperFunction(ParticipantMapper participantMapper) {
        this.kind = 7;
        this.target = participantMapper;
    }

    /**
     * Carries the requested folder id from kind 1 into the per-result mapping; the id stays boxed
     * until a result actually needs it.
     */
    public MapperFunction(Long folderId) {
        this.kind = 2;
        this.target = folderId;
    }

    public MapperFunction(ParticipantInfoMapper participantInfoMapper) {
        this.kind = 8;
        this.target = participantInfoMapper;
    }

    public MapperFunction(SchoolViewModel schoolViewModel) {
        this.kind = 3;
        this.target = schoolViewModel;
    }

    public MapperFunction(FormsV2ListViewModel formsViewModel) {
        this.kind = 4;
        this.target = formsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts target to the type its constructor stored; case 0 expects a String
        // target.
        switch (this.kind) {
            case 0:
                String cursor = (String) this.target;
                ((MessageSink) obj).accept(cursor);
                return null;
            case 1:
                FileBrowserViewModel fileBrowserViewModel = (FileBrowserViewModel) this.target;
                Long folderID = (Long) obj;
                FolderRepository folderRepository = fileBrowserViewModel.folderRepository;
                // Throws if the emitted id is null, before the repository is touched.
                Intrinsics.checkNotNullExpressionValue(folderID, "folderID");
                long folderIdValue = folderID.longValue();
                Objects.requireNonNull(folderRepository);
                // A new FolderQuery and LiveData are built for every emitted id, and each result
                // passes through a kind 2 mapper holding that same id; for example, id 7 is
                // written onto a returned folder whose id is 0.
                return Transformations.map(FlowLiveDataConversions.asLiveData(new FolderQuery(folderRepository, folderIdValue).flow), new MapperFunction(folderID));
            case 2:
                // Results without data (Loading, Failure) or whose folder has its own id pass
                // through unchanged.
                Long requestedFolderId = (Long) this.target;
                ApiResult result = (ApiResult) obj;
                // A folder that came back without an id takes the requested folder's id
                if (result.getData() != null && ((FolderEntity) result.getData()).getId() == 0L) {
                    FolderBase folder = (FolderEntity) result.getData();
                    Intrinsics.checkNotNullExpressionValue(requestedFolderId, "folderID");
                    // The folder is changed in place and the same result object is returned, so
                    // observers see the patched id on the original instance.
                    folder.setId(requestedFolderId.longValue());
                }
                return result;
            case 3:
                SchoolViewModel schoolViewModel = (SchoolViewModel) this.target;
                Boolean showMySchools = (Boolean) obj;
                // A null flag throws here rather than falling back to either list.
                Intrinsics.checkNotNullExpressionValue(showMySchools, "showMySchools");
                // Each emitted flag picks the source again, so switching the flag moves to the
                // other list; both lists pass through the same mapper.
                return showMySchools.booleanValue() ? Transformations.map(schoolViewModel.mySchools, AllSchoolsMapper.mapper) : Transformations.map(schoolViewModel.allSchools, AllSchoolsMapper.mapper);
            case 4:
                FormsV2ListViewModel formsViewModel = (FormsV2ListViewModel) this.target;
                String query = (String) obj;
                FormsV2Repository formsRepository = formsViewModel.repository;
                // Each query string opens a new SearchQuery flow over the repository; a null query
                // throws at this check.
                Intrinsics.checkNotNullExpressionValue(query, "it");
                Objects.requireNonNull(formsRepository);
                return FlowLiveDataConversions.asLiveData(new SearchQuery(formsRepository, query).flow);
            case 5:
                ThreadUseCase threadUseCase = (ThreadUseCase) this.target;
                ThreadRequest request = (ThreadRequest) obj;
                // Returns whatever the repository's fetch gives for the request, with no further
                // mapping.
                return threadUseCase.repository.fetch(request);
            case 6:
                MessagesThreadViewModel messagesThreadViewModel = (MessagesThreadViewModel) this.target;
                List messages = (List) obj;
                Intrinsics.checkNotNullExpressionValue(messages, "it");
                // Initial capacity is the list size, since collectionSizeOrDefault returns the
                // size for collections and 10 only for other iterables.
                ArrayList messageItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(messages, 10));
                for (Object messageElement : messages) {
                    MessageDto message = (MessageDto) messageElement;
                    // The mapper is fetched for each message and null-checked before use, so a
                    // missing mapper throws on the first message, while an empty list returns an
                    // empty result without reaching it.
                    ThreadMapper threadMapper = messagesThreadViewModel.getThreadMapper();
                    Intrinsics.checkNotNullExpressionValue(message, "m");
                    Objects.requireNonNull(threadMapper);
                    AssignmentInfo assignmentInfo = null;
                    String messageId = message.getId();
                    String receivedAt = message.getDate();
                    String body = message.getBody();
                    String subject = message.getTitle();
                    // The reply count shown on the item is taken from the message position.
                    int replyCount = message.getPosition();
                    RecipientUI senderRecipient = threadMapper.toParticipantUI(message.getSender());
                    messagethread.ParticipantDto sender = message.getSender();
                    // assignmentInfo stays null unless the sender is staff (the first role of
                    // ThreadMapper's role mapping). A null sender throws here.
                    if (sender.getRole() == ParticipantRole.STAFF) {
                        // Example: a staff sender with id s-1 becomes AssignmentInfo(s-1, mapped
                        // name), and s-1 is passed into the item below; any other role leaves that
                        // slot null.
                        assignmentInfo = new AssignmentInfo(sender.getId(), senderRecipient.name);
                    }
                    Iterable attachments = message.getAttachments();
                    // Attachments keep their order, and each one is converted by the thread
                    // mapper.
                    ArrayList attachmentItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(attachments, 10));
                    Iterator attachmentIterator = attachments.iterator();
                    while (attachmentIterator.hasNext()) {
                        attachmentItems.add(threadMapper.fromMessageAttachment((MessageAttachment) attachmentIterator.next()));
                    }
                    // The 0 and empty-string arguments are the same for every item built here; the
                    // attachment items and the optional staff id come from the steps above.
                    messageItems.add(new AssignmentItemUI(messageId, receivedAt, subject, body, replyCount, senderRecipient, attachmentItems, 0, assignmentInfo != null ? assignmentInfo.id : null, ""));
                }
                return messageItems;
            case 7:
                ParticipantMapper participantMapper = (ParticipantMapper) this.target;
                List page = (List) obj;
                // A null page throws here; null entries inside it are allowed and are handled
                // field by field below.
                Intrinsics.checkNotNullExpressionValue(page, "page");
                ArrayList participantModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(page, 10));
                for (Object participantElement : page) {
                    ParticipantDto participant = (ParticipantDto) participantElement;
                    Objects.requireNonNull(participantMapper.resources);
                    // Every string field falls back to an empty string when the entry or its value
                    // is null, so the model never holds null strings.
                    String participantId = participant != null ? participant.id : null;
                    if (participantId == null) {
                        participantId = "";
                    }
                    String firstName = participant != null ? participant.firstName : null;
                    if (firstName == null) {
                        firstName = "";
                    }
                    String lastName = participant != null ? participant.lastName : null;
                    if (lastName == null) {
                        lastName = "";
                    }
                    String email = participant != null ? participant.email : null;
                    if (email == null) {
                        email = "";
                    }
                    String displayNameValue = participant != null ? participant.displayName : null;
                    String displayName = displayNameValue != null ? displayNameValue : "";
                    // userId is numeric on the DTO and turned into text, so 42 becomes "42";
                    // orZero receives null only when the whole entry is null.
                    String userId = String.valueOf(BooleanExtensions.orZero(participant != null ? Integer.valueOf(participant.userId) : null));
                    String avatarUrl = participant != null ? participant.avatarUrl : null;
                    if (avatarUrl == null) {
                        avatarUrl = "";
                    }
                    String titleValue = participant != null ? participant.title : null;
                    String title = titleValue != null ? titleValue : "";
                    // The name and class lists fall back to the shared empty list when absent.
                    List studentNames = participant != null ? participant.studentNames : null;
                    if (studentNames == null) {
                        studentNames = EmptyList.INSTANCE;
                    }
                    List classNames = participant != null ? participant.classNames : null;
                    if (classNames == null) {
                        classNames = EmptyList.INSTANCE;
                    }
                    List guardianNames = participant != null ? participant.guardianNames : null;
                    if (guardianNames == null) {
                        guardianNames = EmptyList.INSTANCE;
                    }
                    String typeValue = participant != null ? participant.participantType : null;
                    String participantType = typeValue != null ? typeValue : "";
                    int sortOrder = BooleanExtensions.orZero(participant != null ? Integer.valueOf(participant.sortOrder) : null);
                    boolean isActive = BooleanExtensions.orFalse(participant != null ? Boolean.valueOf(participant.isActive) : null);
                    int messageCount = BooleanExtensions.orZero(participant != null ? Integer.valueOf(participant.messageCount) : null);
                    // The constructor takes guardian names before class names, which is not the
                    // order they were read above.
                    participantModels.add(new ParticipantDataModel(participantId, firstName, lastName, email, displayName, userId, avatarUrl, studentNames, guardianNames, classNames, title, isActive, messageCount, participantType, sortOrder));
                }
                return participantModels;
            // Runs for kind 8 and any other kind without a case, turning ParticipantDataModel
            // entries (the type kind 7 produces) into ParticipantItem rows.
            default:
                ParticipantInfoMapper participantInfoMapper = (ParticipantInfoMapper) this.target;
                List participantPage = (List) obj;
                Intrinsics.checkNotNullExpressionValue(participantPage, "page");
                ArrayList participantItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(participantPage, 10));
                for (Object modelElement : participantPage) {
                    ParticipantDataModel model = (ParticipantDataModel) modelElement;
                    Resources resources = participantInfoMapper.resources;
                    // A null entry in the page throws at this check.
                    Intrinsics.checkNotNullExpressionValue(model, "it");
                    Objects.requireNonNull(resources);
                    // The label resource comes from participantType: PARTICIPANT_TYPE_STAFF gives
                    // the staff string, PARTICIPANT_TYPE_STUDENT gives the student string, and
                    // anything else, including the empty string kind 7 stores for a missing type,
                    // gives the guardian string.
                    participantItems.add(new ParticipantItem(model.id, model.displayName, model.userId, model.title, model.isActive, model.messageCount, model.classNames, model.studentNames, model.guardianNames, Intrinsics.areEqual(model.participantType, "PARTICIPANT_TYPE_STAFF") ? R.string.staff_participant : Intrinsics.areEqual(model.participantType, "PARTICIPANT_TYPE_STUDENT") ? R.string.student_participant : R.string.guardian_participant, model.avatarUrl, model.sortOrder));
                }
                return participantItems;
        }
    }
}
